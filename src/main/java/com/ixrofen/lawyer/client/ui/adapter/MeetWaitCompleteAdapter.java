/*
 * Binds a list of MeetVO records to rows of a shared list-item layout, showing the client's
 * nickname, avatar and creation time, a status label, a case-type name, a time line, an
 * unread-message dot and a complete button. The constructor takes the application-wide image
 * loader and parses the default case-type tree from a JSON constant, which getView then searches
 * to name each row's case type. Data arrives through setMeetList, and getCount treats a missing
 * list as empty. Each bound row carries its MeetVO in view tags: a row click opens the detail
 * screen for a result, and a button click goes to the listener supplied through
 * setWaitCompleteClickListener.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.MeetWaitCompleteDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Iterator;
import java.util.List;

/**
 * 待完成列表
 * 
 */
public class MeetWaitCompleteAdapter extends BaseAdapter {

	/**
	 * Null until setMeetList is called; getCount guards against that, but getItem and getView
	 * index into it directly.
	 */
	private List<MeetVO> meetList;// 会见信息列表
	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;
	private AiFabaseFragment aiFabaseFragment;
	/**
	 * Supplied from outside and attached to each button only when a row is bound, so rows bound
	 * before setWaitCompleteClickListener keep the old value until they are redrawn.
	 */
	private View.OnClickListener waitCompleteClickListener;
	/**
	 * One instance is shared by every row; it finds the clicked meet through the row's tag_first.
	 */
	private MeetListItemClickListener listItemClickListener;
	private CaseTypeResult caseTypeResult;
	/**
	 * Two-level tree: each top entry holds a child list, and the children carry the id and name
	 * used to label rows.
	 */
	private List<CaseTypeVO> caseTypeVOList;

	public MeetWaitCompleteAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater mInflater) {
		if (bitmapUtils == null) {
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}
		listItemClickListener = new MeetListItemClickListener();
		// Decoded from the bundled JSON default each time an adapter is built; the result is cast
		// because it is held as Object first.
		if (caseTypeResult == null) {
			Object obj = UtilGsonTransform
					.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
			caseTypeResult = (CaseTypeResult)obj;
		}
		// Read once here and iterated in getView without a null check, so the parsed result must
		// contain this list.
		caseTypeVOList = caseTypeResult.getCaseTypeVOList();
		this.aiFabaseFragment = aiFabaseFragment;
		this.mInflater = mInflater;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows before data is set.
		return meetList == null ? 0 : meetList.size();
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setMeetList(List<MeetVO> meetList){
		this.meetList = meetList;
	}
	
	public List<MeetVO> getMeetList(){
		return meetList;
	}

	@Override
	public Object getItem(int position) {
		return meetList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not the meet id, so ids move when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		// View-holder pattern: inflate once, let xUtils fill the annotated holder fields, and keep
		// the holder in the default tag so recycled rows skip the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aifa_yuyuelist_item_layout, null);
			viewhold = new ViewHold();
			ViewUtils.inject(viewhold, convertView);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		// Restores the visibility and blue styling that the status switch may change, because a
		// recycled row keeps its old state; a row last used for status 6 would otherwise stay with
		// its button hidden.
		viewhold.meet_button.setVisibility(View.VISIBLE);
		viewhold.button_meet_complete.setVisibility(View.VISIBLE);
		viewhold.button_meet_complete.setBackgroundResource(R.drawable.cir_biankuang_blue);
		viewhold.button_meet_complete.setTextColor(aiFabaseFragment.getResources().getColor(R.color.blue));
		
		
		// 新消息提示
		viewhold.pot_meet.setVisibility(View.GONE);
		
		// The dot hidden just above is shown only when the global unread count for this meet id is
		// greater than zero.
		MeetVO meetVO = meetList.get(position);
		// 如果有未读的新消息
		if (UtilGlobalData.getInstance().getNewTenderNumMeetId(meetVO.getMeet_id()) > 0) {
			viewhold.pot_meet.setVisibility(View.VISIBLE);
		}
		
		// Statuses 4 and 5 grey the button out with a white border and the separator colour, and 6
		// hides it; a value outside 1–9 leaves a recycled row's old label in place.
		switch (meetVO.getFlow_status()) {
		case 1:
			viewhold.states.setText("待处理");
			break;
		case 2:
			viewhold.states.setText("待当事人确认时间");
			break;
		case 3:
			viewhold.states.setText("待完成");
			break;
		case 4:
			viewhold.states.setText("待当事人确认完成");
			viewhold.button_meet_complete.setBackgroundResource(R.drawable.cir_biankuang_white);
			viewhold.button_meet_complete.setTextColor(aiFabaseFragment.getResources().getColor(R.color.separate_line));
			break;
		case 5:
			viewhold.states.setText("当事人申诉中");
			viewhold.button_meet_complete.setBackgroundResource(R.drawable.cir_biankuang_white);
			viewhold.button_meet_complete.setTextColor(aiFabaseFragment.getResources().getColor(R.color.separate_line));
			break;
		case 6:
			viewhold.states.setText("已失效");
			viewhold.button_meet_complete.setVisibility(View.GONE);
			break;
		case 7:
			viewhold.states.setText("已完成");
			break;
		case 8:
			viewhold.states.setText("已完成");
			break;
		case 9:
			viewhold.states.setText("已取消");
			break;
		}
		
		// Version-0 records always show "其它" as the case type; statuses 1, 2 and 9 show the coded
		// expected time, and any other status shows first_time.
		if (meetVO.getMeet_version() == 0) {
			viewhold.caseType.setText("其它");
			
			if (meetVO.getFlow_status() == 1
					|| meetVO.getFlow_status() == 2
					|| meetVO.getFlow_status() == 9) {
				viewhold.text1.setText("期望时间:");
				// Cleared first so that an expected_time outside 1–3 shows blank rather than a
				// recycled row's text.
				viewhold.meet_time.setText("");
				if (meetVO.getExpected_time() == 1) {
					viewhold.meet_time.setText("以律师时间为准");
				} else if (meetVO.getExpected_time() == 2) {
					viewhold.meet_time.setText("3天以内");
				} else if (meetVO.getExpected_time() == 3) {
					viewhold.meet_time.setText("5天以内");
				}
			} else {
				viewhold.text1.setText("面谈时间:");
				viewhold.meet_time.setText(StaticConstant.getDateWeek(meetVO.getFirst_time()));
			}
			
		} else {
			// 设置案件类型名称
			viewhold.caseType.setText("");
			// Scans the children of every top entry without breaking, so the last child with a
			// matching id sets the name; with no match the label stays blank.
			Iterator<CaseTypeVO> iterator = caseTypeVOList.iterator();
			while(iterator.hasNext()){
				CaseTypeVO caseTypeVO = iterator.next();
				List<CaseTypeVO> caseTypeVOList2= caseTypeVO.getCaseTypeVOList();
				for (CaseTypeVO caseTypeVO2 : caseTypeVOList2) {
					if( meetVO.getCase_type_id() == caseTypeVO2.getCase_type_id()){
						viewhold.caseType.setText(caseTypeVO2.getCase_type_name());
					}
				}
			}
			// 根据状态设置 时间栏 显示为：面谈时间 或 期望时间
			if (meetVO.getFlow_status() == 1 
					|| meetVO.getFlow_status() == 2) {
				// Unlike version 0, status 9 here falls into the meeting-time branch; for example,
				// status 9 with affirm_time_type 2 shows "另约时间".
				viewhold.text1.setText("期望时间:");
				viewhold.meet_time.setText(StaticConstant.getDateWeek(meetVO.getExpected_info_time()));
			} else {
				viewhold.text1.setText("面谈时间:");
				if (meetVO.getAffirm_time_type() == 1) { // 否则为律师需要协商的时间
					viewhold.meet_time.setText(StaticConstant.getDateWeek(meetVO.getAffirm_time()));
				} else {
					viewhold.meet_time.setText("另约时间");
				}
			}	
		}
		
		
		viewhold.user_name.setText(meetVO.getNickname());
		viewhold.user_create_time.setText(meetVO.getCreate_time());
		// The avatar is loaded through the shared BitmapUtils instance into the recycled image
		// view.
		bitmapUtils.display(viewhold.user_head, meetVO.getAvatar());
		
		//设置待完成
		viewhold.button_meet_complete.setTag(R.id.tag_second, meetVO);
		viewhold.button_meet_complete.setOnClickListener(waitCompleteClickListener);
		
		convertView.setTag(R.id.tag_first, meetVO);
		// Every row gets the same listener; the MeetVO stored under tag_first is what tells rows
		// apart.
		convertView.setOnClickListener(listItemClickListener);
		return convertView;
	}
	
	public void setWaitCompleteClickListener(View.OnClickListener waitCompleteClickListener){
		this.waitCompleteClickListener = waitCompleteClickListener;
	}

	/**
	 * Fields are filled by ViewUtils.inject from the annotated view ids, once per inflated row.
	 */
	private class ViewHold {
		@ViewInject(R.id.meet_button)
		private RelativeLayout meet_button;
		@ViewInject(R.id.button_meet_complete)
		private TextView button_meet_complete;
		@ViewInject(R.id.tv_cast_type)
		private TextView caseType;
		@ViewInject(R.id.user_name)
		private TextView user_name;
		@ViewInject(R.id.user_head)
		private RoundedCornerImageView user_head;
		@ViewInject(R.id.user_create_time)
		private TextView user_create_time;
		@ViewInject(R.id.states)
		private TextView states;
		@ViewInject(R.id.time)
		private TextView meet_time;
		@ViewInject(R.id.text1)
        private TextView text1;
		@ViewInject(R.id.pot_meet)
		private ImageView pot_meet;
		
	}

	private class MeetListItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			MeetVO meetVO = (MeetVO) view.getTag(R.id.tag_first);
			// A view without tag_first yields null, and the click is then ignored.
			if (meetVO != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("meetVO", meetVO);
				Intent intent = new Intent(aiFabaseFragment.getActivity(),MeetWaitCompleteDetailActivity.class);
				intent.putExtras(bundle);
				// Started through the fragment with request code 1, so the result is delivered to
				// that fragment's onActivityResult.
				aiFabaseFragment.startActivityForResult(intent,1);
				// Called right after the launch so that this transition applies to the detail
				// screen: it slides in from the right while the list stays in place.
				aiFabaseFragment.getActivity()
						.overridePendingTransition(R.anim.aifa_push_right_in,R.anim.aifa_push_no_anim);
			}
		}
	}
}
