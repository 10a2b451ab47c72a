/*
 * Binds MeetVO records for the pending list to the same row layout used elsewhere, showing the
 * client's nickname, avatar and creation time, the unread dot, a case-type name, a time line and a
 * status label. The row's action area is always hidden, and the complete button gets no listener
 * here. The constructor parses the default case-type tree from a JSON constant once per adapter,
 * and getView searches it to name each row. A row click reads the MeetVO stored on the row and
 * passes it in a Bundle to the fragment's toOtherActivity to open the pending-detail screen.
 */
package com.ixrofen.lawyer.client.ui.adapter;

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
import com.ixrofen.lawyer.client.ui.MeetWaitDealWithDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Iterator;
import java.util.List;

/**
 * 待处理列表
 */
public class MeetWaitDealWithAdapter extends BaseAdapter {

	/**
	 * Null until setMeetList is called; getCount treats that as empty, while getItem and getView
	 * index into it directly.
	 */
	private List<MeetVO> meetList;// 会见信息列表
	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;
	private AiFabaseFragment aiFabaseFragment;
	private CaseTypeResult caseTypeResult;
	private MeetListItemClickListener listItemClickListener;
	/**
	 * Two-level case-type tree: top entries hold child lists, and the children supply the ids and
	 * names matched in getView.
	 */
	private List<CaseTypeVO> caseTypeVOList;
	
	public MeetWaitDealWithAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater mInflater) {
		if (bitmapUtils == null) {
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}
		// One listener is shared by all rows and tells them apart by the MeetVO in tag_first.
		listItemClickListener = new MeetListItemClickListener();
		if (caseTypeResult == null) {
			// Parsed from the bundled default JSON; the tree is not refreshed after construction.
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
		}
		caseTypeVOList = caseTypeResult.getCaseTypeVOList();
		this.aiFabaseFragment = aiFabaseFragment;
		this.mInflater = mInflater;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so nothing is drawn before data arrives.
		return meetList == null ? 0 : meetList.size();
	}

	/**
	 * Only replaces the reference; notifyDataSetChanged must follow for the ListView to redraw.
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
		// Position doubles as the id, so ids are not stable across reorders.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		// Inflates and injects the holder only for new rows; recycled rows reuse the holder kept
		// in the default tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aifa_yuyuelist_item_layout, null);
			viewhold = new ViewHold();
			ViewUtils.inject(viewhold, convertView);
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		// Reset on every bind because recycled rows keep their previous visibility; the action
		// area stays hidden for every row in this list.
		viewhold.pot_meet.setVisibility(View.GONE);
		viewhold.meet_button.setVisibility(View.GONE);
		MeetVO meetVO = meetList.get(position);
		// 如果有未读的新消息
		if (UtilGlobalData.getInstance().getNewTenderNumMeetId(meetVO.getMeet_id()) > 0) {
			viewhold.pot_meet.setVisibility(View.VISIBLE);
		}
		
		// Version-0 records always use "其它"; statuses 1, 2 and 9 show the coded expected time (1,
		// 2 or 3), and any other status shows first_time.
		if(meetVO.getMeet_version()==0){
			viewhold.caseType.setText("其它");
			if (meetVO.getFlow_status() == 1
					|| meetVO.getFlow_status() == 2
					|| meetVO.getFlow_status() == 9) {
				viewhold.text1.setText("期望时间:");
				// Cleared so that an expected_time outside 1–3 leaves the field blank instead of
				// showing recycled text.
				viewhold.meet_time.setText("");
				if (meetVO.getExpected_time()==1) {
					viewhold.meet_time.setText("以律师时间为准");
				} else if(meetVO.getExpected_time()==2){
					viewhold.meet_time.setText("3天以内");
				}else if(meetVO.getExpected_time()==3){
					viewhold.meet_time.setText("5天以内");
				}
			} else {
				viewhold.text1.setText("面谈时间:");
				viewhold.meet_time.setText(StaticConstant.getDateWeek(meetVO.getFirst_time()));
			}	
		} else {
			// 设置案件类型名称
			viewhold.caseType.setText("");
			// Checks every child of every top entry without stopping, so the last matching id
			// wins; no match leaves the label blank.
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
				// In versioned records only statuses 1 and 2 show expected_info_time; every other
				// status, including 9, shows the affirmed time or "另约时间".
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
		
		// Only sets the label, with no button styling, and uses shorter texts for statuses 4 and
		// 5; a value outside 1–9 keeps a recycled row's old text.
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
			viewhold.states.setText("待当事人确认");
			break;
		case 5:
			viewhold.states.setText("申诉处理中");
			break;
		case 6:
			viewhold.states.setText("已失效");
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
		
		viewhold.user_name.setText(meetVO.getNickname());
		viewhold.user_create_time.setText(meetVO.getCreate_time());
		bitmapUtils.display(viewhold.user_head, meetVO.getAvatar());
		
		// The row carries its meet under tag_first so the shared click listener can find it.
		convertView.setTag(R.id.tag_first, meetVO);
		convertView.setOnClickListener(listItemClickListener);
		return convertView;
	}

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
			MeetVO meetVO =(MeetVO) view.getTag(R.id.tag_first);
			// Rows without tag_first produce null, and nothing is opened.
			if (meetVO != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("meetVO", meetVO);
				aiFabaseFragment.toOtherActivity(MeetWaitDealWithDetailActivity.class, bundle);
			}
		}
		
	}

}
