/*
 * Binds a list of meeting requests to rows in a list view and opens a detail screen when a row is
 * tapped. The caller supplies the list through setMeetList, and getView builds or reuses each row.
 * Each row shows a status label, a case type, a time line, and the user's name, creation time and
 * avatar. The row keeps its MeetVO under a keyed tag, which the single shared click listener reads
 * to pass the item to the detail activity. Case type names come from a default JSON constant that
 * the constructor parses once.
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
import com.ixrofen.lawyer.client.ui.MeetWaitEnsureDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MeetWaitEnsureAdapter extends BaseAdapter {

	private BitmapUtils bitmapUtils;
	private MeetListItemClickListener listItemClickListener;
	private List<MeetVO> meetList;
	private CaseTypeResult caseTypeResult;
	private List<CaseTypeVO> caseTypeVOList;
	private LayoutInflater mInflater;
	private AiFabaseFragment aiFabaseFragment;

	public MeetWaitEnsureAdapter(AiFabaseFragment aiFabaseFragment,
			LayoutInflater mInflater) {

		// Inside the constructor this field is still unset, so the shared bitmap loader from the
		// application is always fetched here.
		if (bitmapUtils == null) {
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}
		listItemClickListener = new MeetListItemClickListener();
		
		if (caseTypeResult==null) {
			// The case type tree is parsed from a bundled default JSON string rather than loaded
			// at runtime; new-version rows look their names up in the list taken from it.
			caseTypeResult=UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF,CaseTypeResult.class);
		}	
		caseTypeVOList=caseTypeResult.getCaseTypeVOList();
		this.aiFabaseFragment = aiFabaseFragment;
		this.mInflater = mInflater;
	}

	public void setMeetList(List<MeetVO> meetList) {
		this.meetList = meetList;
	}

	public List<MeetVO> getMeetList() {
		return meetList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view can be attached before any data arrives.
		return meetList == null ? 0 : meetList.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes setMeetList has been called with a list that covers the position.
		return meetList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aifa_yuyuelist_item_layout,
					null);
			holder = new ViewHold();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		// Recycled rows keep their old visibility, so both views are hidden first; pot_meet is
		// then shown only when this meeting has a positive new-tender count, and meet_button stays
		// hidden.
		holder.pot_meet.setVisibility(View.GONE);
		holder.meet_button.setVisibility(View.GONE);
		MeetVO meetVO = meetList.get(position);
		if (UtilGlobalData.getInstance().getNewTenderNumMeetId(
				meetVO.getMeet_id()) > 0) {
			holder.pot_meet.setVisibility(View.VISIBLE);
		}
		// Maps flow status 1 to 9 onto a label; 7 and 8 share the same text, and other values set
		// no text.
		switch (meetVO.getFlow_status()) {
		case 1:
			holder.states.setText("待处理");
			break;
		case 2:
			holder.states.setText("待当事人确认时间");
			break;
		case 3:
			holder.states.setText("待完成");
			break;
		case 4:
			holder.states.setText("待当事人确认");
			break;
		case 5:
			holder.states.setText("申诉处理中");
			break;
		case 6:
			holder.states.setText("已失效");
			break;
		case 7:
			holder.states.setText("已完成");
			break;
		case 8:
			holder.states.setText("已完成");
			break;
		case 9:
			holder.states.setText("已取消");
			break;
		}

		//老版本
		if (meetVO.getMeet_version()==0) {
				holder.caseType.setText("其它");
			// Old-version rows in status 1, 2 or 9 show the expected time window; all other
			// statuses show the first time formatted by getDateWeek.
			if(meetVO.getFlow_status()==1||meetVO.getFlow_status()==2||meetVO.getFlow_status()==9){
				holder.text1.setText("期望时间:");
				//期望时间（1：以律师时间为准2：3天以内；3：5天以内
			holder.meet_time.setText("");
			if(meetVO.getExpected_time()==1){	
				// Only expected_time values 1 to 3 set the text; any other value clears the text.
				holder.meet_time.setText("以律师时间为准");
			}else if(meetVO.getExpected_time()==2){
				holder.meet_time.setText("3天以内");
			}else if(meetVO.getExpected_time()==3){
				holder.meet_time.setText("5天以内");
			}							
			}else{
				holder.text1.setText("面谈时间:");
				holder.meet_time.setText(StaticConstant.getDateWeek(meetVO.getFirst_time()));
			}
		}else{
			//判断案件类型
			holder.caseType.setText("");
			for (CaseTypeVO caseTypeGroup : caseTypeVOList) {				
				// Case types come in groups, so both levels are searched and the last matching
				// name wins. If nothing matches, the label is left empty.
				List<CaseTypeVO> cts =caseTypeGroup.getCaseTypeVOList();				
				for (CaseTypeVO ct : cts) {
					// For example, a meet with case type id 5 matching a child of any group gets
					// that child's name.
					if (meetVO.getCase_type_id()==ct.getCase_type_id()) {
						holder.caseType.setText(ct.getCase_type_name());
					}
				}						
			}
			
			// New-version rows in status 1 or 2 show the expected info time; later statuses show
			// the affirmed time when affirm_time_type is 1, and fixed text otherwise.
			if(meetVO.getFlow_status()==1||meetVO.getFlow_status()==2){
				holder.text1.setText("期望时间:");
				holder.meet_time.setText(StaticConstant.getDateWeek(meetVO.getExpected_info_time()));				
			}else{
				holder.text1.setText("面谈时间:");
				if (meetVO.getAffirm_time_type()==1) {//定期
					holder.meet_time.setText(StaticConstant.getDateWeek(meetVO.getAffirm_time()));
				}else{//另约
					holder.meet_time.setText("另约时间");
				}
				
			}
		}
		
		holder.user_name.setText(meetVO.getNickname());
		holder.user_create_time.setText(meetVO.getCreate_time());
		bitmapUtils.display(holder.user_head, meetVO.getAvatar());
		// A keyed tag is used because the untagged slot already holds the ViewHold.
		convertView.setTag(R.id.tag_first, meetVO);
		convertView.setOnClickListener(listItemClickListener);
		return convertView;
	}

	/**
	 * One instance serves every row; it learns which item was tapped only from the view's tag.
	 */
	private class MeetListItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			MeetVO meetVO = (MeetVO) view.getTag(R.id.tag_first);
			if (meetVO != null) {
				Bundle bundle = new Bundle();
				// The detail activity receives the item under the key "meetVO", so both sides must
				// use the same key.
				bundle.putSerializable("meetVO", meetVO);	
					aiFabaseFragment.toOtherActivity(
							MeetWaitEnsureDetailActivity.class, bundle);                                   					
			}
		}
	}

	private class ViewHold {
		@ViewInject(R.id.tv_cast_type)
		private TextView caseType;
		@ViewInject(R.id.pot_meet)
		private ImageView pot_meet;
		@ViewInject(R.id.states)
		private TextView states;
		@ViewInject(R.id.user_head)
		private RoundedCornerImageView user_head;
		@ViewInject(R.id.text1)
		private TextView text1;
		@ViewInject(R.id.time)
		private TextView meet_time;
		@ViewInject(R.id.user_name)
		private TextView user_name;
		@ViewInject(R.id.user_create_time)
		private TextView user_create_time;
		@ViewInject(R.id.meet_button)
		private RelativeLayout meet_button;
		@ViewInject(R.id.button_meet_complete)
		private TextView button_meet_complete;
	}
}
