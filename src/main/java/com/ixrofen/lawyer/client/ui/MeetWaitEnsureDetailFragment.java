/*
 * Fills a read-only detail view for one meet record, which must be supplied with setMeetVO before
 * the view is built. initData maps the record's fields to labels: the case type name comes from a
 * bundled JSON case-type tree, and the time texts are chosen by meet_version, flow_path,
 * expected_time and affirm_time_type. It also shows a cancelled state with its reason. Leaving the
 * page notifies other screens: each pause may send "refreshmeet2", which MeetWaitEnsureFragment
 * uses to reload, and always sends an update remind for the meet; destroy sends "UpdateTabPot".
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 等待当事人确认时间的面谈详情
 *
 */
public class MeetWaitEnsureDetailFragment extends AiFabaseFragment {

	@ViewInject(R.id.cast_type)
	private TextView cast_type;
	@ViewInject(R.id.user_name)
	private TextView user_name;

	@ViewInject(R.id.text_yuyue)
	private TextView text_yuyue;

	@ViewInject(R.id.user_qiwang_time)
	private TextView user_qiwang_time;

	@ViewInject(R.id.lawyer_time)
	private TextView lawyer_time;

	@ViewInject(R.id.lawyer_phone)
	private TextView lawyer_phone;
	@ViewInject(R.id.lawyer_address)
	private TextView lawyer_address;
	@ViewInject(R.id.lawyer_beizhu)
	private TextView lawyer_beizhu;
	@ViewInject(R.id.buttons)
	private LinearLayout buttons;

	@ViewInject(R.id.button_state)
	private TextView button_state;
	
	@ViewInject(R.id.cancle_linea)
	private LinearLayout cancle_linea;
	
	@ViewInject(R.id.line_grey)
	private View line_grey;
	
	@ViewInject(R.id.cancle_resone)
	private TextView cancle_resone;
	
	private List<CaseTypeVO> caseTypeVOList;
	/**
	 * Parsed once from AppData.LAWY_CASE_TYPE_DEF and kept for later initData calls on this
	 * instance.
	 */
	private CaseTypeResult caseTypeResult;
	
	private MeetVO meetVO;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
		// Unlike the list fragments, the view is inflated afresh and re-filled on every call.
		fragmentView = inflater.inflate(R.layout.aifa_meetlawyer_detail_nophone_layout, container, false);
		ViewUtils.inject(this,fragmentView);
		initData();
		baseHandler.sendEmptyMessage(6);
		
		return fragmentView;
	}
	
	@Override
	public void getData() {
		super.getData();
	}
	
	/**
	 * 初始化UI
	 *
	 */
	private void initData(){
		
		//读取案件类型
		if(caseTypeResult == null){
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF,CaseTypeResult.class);
		}
		caseTypeVOList = caseTypeResult.getCaseTypeVOList();
		
		
		// Version 0 records show a fixed case type. A flow_path of 1, 2 or 9 labels the time as
		// expected and maps expected_time 1, 2 or 3 to fixed phrases; any other flow_path shows
		// first_time as the meet time.
		if (meetVO.getMeet_version() == 0) {
			cast_type.setText("其他");
			if(meetVO.getFlow_path()==1||meetVO.getFlow_path()==2||meetVO.getFlow_path()==9){
				text_yuyue.setText("期望时间");
				if(meetVO.getExpected_time() ==1){
					user_qiwang_time.setText("以律师时间为准");
				}else if(meetVO.getExpected_time() ==2){
					user_qiwang_time.setText("3天以内");
				}else if(meetVO.getExpected_time() ==3){
					user_qiwang_time.setText("5天以内");
				}
			}else{	
				text_yuyue.setText("面谈时间");
				user_qiwang_time.setText(StaticConstant.getDateWeek(meetVO.getFirst_time()));
			}
		} else {
			// Searches both levels of the case-type tree for the record's case_type_id; the last
			// match wins, and with no match the label keeps its layout text.
			for(CaseTypeVO caseTypeVO1 : caseTypeVOList){
				List<CaseTypeVO> caseTypeList = caseTypeVO1.getCaseTypeVOList();
				for(CaseTypeVO caseTypeVO2 : caseTypeList){
					if(meetVO.getCase_type_id()==caseTypeVO2.getCase_type_id()){
						cast_type.setText(caseTypeVO2.getCase_type_name());
					}
				}
			}
			
			if(meetVO.getFlow_path()==1||meetVO.getFlow_path()==2){
				text_yuyue.setText("期望时间");
				user_qiwang_time.setText(StaticConstant.getDateWeek(meetVO.getExpected_info_time()));
			}else{	
				text_yuyue.setText("面谈时间");
				
				// An affirm_time_type of 1 shows the confirmed time; any other value shows a fixed
				// text.
				if(meetVO.getAffirm_time_type()==1){
				user_qiwang_time.setText(StaticConstant.getDateWeek(meetVO.getAffirm_time()));
				}else{
					user_qiwang_time.setText("另约时间");
				}
			}
		}

		user_name.setText(meetVO.getUser_name());
		// An expected_time of 1, 2 or 3 replaces whatever the branches above put into this field,
		// for every version and flow_path.
		if(meetVO.getExpected_time() ==1){
			user_qiwang_time.setText("以律师时间为准");
		}else if(meetVO.getExpected_time() ==2){
			user_qiwang_time.setText("3天以内");
		}else if(meetVO.getExpected_time() ==3){
			user_qiwang_time.setText("5天以内");
		}

		String d1 = meetVO.getFirst_time();
		String d2 = meetVO.getSecond_time();
		
		// With no second time only the first is shown; otherwise both are shown on two lines
		// joined by "或".
		if(StrUtil.isEmpty(d2)){
			lawyer_time.setText(StaticConstant.getDateWeek(d1));
		}else{
			lawyer_time.setText(StaticConstant.getDateWeek(d1) +"\n"+" 或 "+StaticConstant.getDateWeek(d2));
		}
		

		lawyer_phone.setText(meetVO.getLawyer_phone());
		lawyer_address.setText(meetVO.getMeet_address());
		lawyer_beizhu.setText(meetVO.getLawyer_describe());
		

		// The action buttons are always hidden and only the state text shows; the cancel block is
		// also shown when is_cancel is 1.
		buttons.setVisibility(View.GONE);
		button_state.setVisibility(View.VISIBLE);
		
		if(meetVO.getIs_cancel() ==1){
			button_state.setText("已取消");
			cancle_linea.setVisibility(View.VISIBLE);
			line_grey.setVisibility(View.VISIBLE);
			cancle_resone.setText(meetVO.getCancel_des());
		}else{
			button_state.setText("待当事人确认时间");
		}
		
		

	}
	
	/**
	 * 暂停时通知列表刷新并更新提醒
	 */
	
	@Override
	public void onPause() {
		super.onPause();
		// The list reload broadcast goes out only when the global data holds a positive count for
		// this meet id.
		if (UtilGlobalData.getInstance().getNewTenderNumMeetId(meetVO.getMeet_id()) > 0) {
				Intent myintent = new Intent("refreshmeet2");
				getActivity().sendBroadcast(myintent);
		}
		// Sent on every pause, with 14 passed along with the meet id.
		StaticConstant.getInstance().sendUpdateRemind(meetVO.getMeet_id(), 14);
	}
	
	/**
	 * 关闭 更新
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sent each time the fragment is destroyed.
		Intent myintent = new Intent("UpdateTabPot");
		getActivity().sendBroadcast(myintent);
	}
	
	
	public void setMeetVO(MeetVO meetVO) {
		this.meetVO = meetVO;
	}
}
