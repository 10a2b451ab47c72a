/*
 * Shows one meeting appointment to the lawyer, fills its views from a MeetVO, and lets the lawyer
 * confirm completion, call the client or open a chat. setMeetVO must run before onCreateView,
 * because initData reads meetVO straight away. A non-null result in showUI triggers a
 * URL_GET_MEET_INFO fetch, and its success goes through onSuccess and the handler back into
 * initData with the new MeetVO. For that reason initData is written to run repeatedly on the same
 * views. Pausing may broadcast refreshmeet3, and destruction broadcasts UpdateTabPot, so other
 * screens can update.
 */
package com.ixrofen.lawyer.client.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.meet.MeetInfoParam;
import com.ixrofen.base.vo.meet.MeetInfoResult;
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_LAWYER_AFFIRM_PREPAID_Controller;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.easemob.chatuidemo.activity.AiFaChatActivity2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MeetWaitCompleteDetailFragment extends AiFabaseFragment{
	/**
	 * Set by the host through setMeetVO and replaced by the handler after each refetch. Every
	 * method here reads it without a null check.
	 */
	private MeetVO meetVO;
	private URL_LAWYER_AFFIRM_PREPAID_Controller lawyer_AFFIRM_PREPAID_Controller;
	@ViewInject(R.id.top_state)
	private TextView top_state;
	@ViewInject(R.id.meet_time)
	private TextView meet_time;
	@ViewInject(R.id.meet_address)
	private TextView meet_address;
	@ViewInject(R.id.button_state)
	private TextView button_state;
	@ViewInject(R.id.lawyer_phone)
	private TextView lawyer_phone;
	@ViewInject(R.id.user_phone)
	private TextView user_phone;
	@ViewInject(R.id.contack_num)
	private TextView contack_num;
	@ViewInject(R.id.user_name)
	private TextView user_name;
	@ViewInject(R.id.beizhu)
	private TextView beizhu;
	@ViewInject(R.id.case_type)
	private TextView case_type;
	@ViewInject(R.id.contact_user)
	private ImageView contact_user;
	@ViewInject(R.id.meet_call_user)
	private ImageView meet_call_user;
	@ViewInject(R.id.buttons)
	private LinearLayout buttons;
	/**
	 * Parsed once from AppData.LAWY_CASE_TYPE_DEF and kept across refreshes. Its two-level lists
	 * map a case_type_id to a display name.
	 */
	private CaseTypeResult caseTypeResult;
	private List<CaseTypeVO> caseTypeVOList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_meetlawyer_detail_layout2, container, false);
		ViewUtils.inject(this, fragmentView);
		initData();
		// Posted after initData, so the views are already filled before the base handler receives
		// message 6.
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}
	
	
	@Override
	public void getData() {
		super.getData();
		
	}
	/**
	 * A meet_version of 0 takes the first branch: call and chat icons hidden, phone masked, a
	 * fixed case-type label and first_time as the time. Any other version uses the case-type
	 * lookup and the flags below.
	 */
	private void initData(){
		if(null == caseTypeResult){
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
			caseTypeVOList = caseTypeResult.getCaseTypeVOList();
		}
		if(lawyer_AFFIRM_PREPAID_Controller == null){
			lawyer_AFFIRM_PREPAID_Controller =  new URL_LAWYER_AFFIRM_PREPAID_Controller(this);
		}
		if(meetVO.getMeet_version() == 0){
			meet_call_user.setVisibility(View.GONE);
			contact_user.setVisibility(View.GONE);
			user_name.setText(meetVO.getUser_name());
			beizhu.setText(meetVO.getUser_describe());
			lawyer_phone.setText(meetVO.getLawyer_phone());
			user_phone.setText("***********");
			meet_address.setText(meetVO.getMeet_address());
			case_type.setText("其它");
			meet_time.setText(meetVO.getFirst_time());
			contack_num.setVisibility(View.INVISIBLE);
		}else{
			user_name.setText(meetVO.getUser_name());
			lawyer_phone.setText(meetVO.getLawyer_phone());
			meet_address.setText(meetVO.getMeet_address());
			beizhu.setText(meetVO.getLawyer_describe());
			// Walks the two-level case-type tree with no break, so the last child whose id matches
			// wins. If none matches, the label keeps whatever text it already had.
			for (CaseTypeVO caseTypeVO:caseTypeVOList) {
				List<CaseTypeVO> caseTypeVOs = caseTypeVO.getCaseTypeVOList();
				for (CaseTypeVO caseTypeVO2 : caseTypeVOs) {
					if(meetVO.getCase_type_id() == caseTypeVO2.getCase_type_id()){
						case_type.setText(caseTypeVO2.getCase_type_name());
					}
				}
			}
			// Only a get_lawyer_phone of 1 reveals the client's number and the call icon; any
			// other value masks the number and hides the icon.
			if(meetVO.getGet_lawyer_phone() == 1){
				user_phone.setText(meetVO.getUser_phone());
				meet_call_user.setVisibility(View.VISIBLE);
			}else{
				user_phone.setText("***********");
				meet_call_user.setVisibility(View.GONE);
			}
			// An affirm_time_type of 1 shows the formatted affirm_time and hides chat. Otherwise a
			// fixed label replaces the time, chat is offered, and the badge shows this meet's
			// unread count from UtilGlobalData: 3 shows "3", and 0 hides the badge.
			if(meetVO.getAffirm_time_type() == 1){
				meet_time.setText(StaticConstant.getDateWeek(meetVO.getAffirm_time()));
				contact_user.setVisibility(View.GONE);
			}else{
				meet_time.setText("另约时间");
				contact_user.setVisibility(View.VISIBLE);
				
				int newNum = UtilGlobalData.getInstance().getNewTextMeetNumWithConsultId(meetVO.getMeet_id());
				if(newNum > 0){
					contack_num.setVisibility(View.VISIBLE);
					contack_num.setText(newNum + "");
				}else{
					contack_num.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		int flow_path = meetVO.getFlow_path();
		// Only flow_path 4 and 5 touch the bottom area. Other values leave these views as they
		// were, which matters on a refresh because initData reuses them.
		switch (flow_path) {
		case 4:
			button_state.setText("预约完成");
			button_state.setBackgroundResource(R.drawable.cir_biankuang_blue);
			button_state.setTextColor(getResources().getColor(R.color.blue));
			button_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(meetVO);
				}
			});
			break;
		case 5:
			top_state.setVisibility(View.VISIBLE);
			ToAccountTime();
			buttons.setVisibility(View.GONE);
			break;

		}
	}
	
	/**
	 * Counts down from now to account_time. Now is formatted and reparsed, so both dates lose
	 * milliseconds and compare at whole seconds. A parse failure is only logged and leaves
	 * top_state's text unchanged. For example, a gap of 23.5 h gives hour 23, skips the day branch
	 * and shows hours only.
	 */
	private void ToAccountTime(){
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 当前系统时间
			String curTime = format.format(new Date());
			String account_time = meetVO.getAccount_time();

			// 将字符串转为时间日期
			Date dt1 = format.parse(curTime);
			Date dt2 = format.parse(account_time);

			long result = Math.max(0, dt2.getTime()- dt1.getTime());
			// Integer division drops partial hours. A gap of 49.9 h gives 49, shown as 2天1小时. A
			// past account_time counts as 0 hours.
			long hour = result / (60 * 60 * 1000);
			// True from 24 hours on; exactly 24 h shows a day count of 1 and 0 hours.
			if (hour / 24 > 0) {
				long day = hour / 24;
				long hour2 = hour % 24;
				top_state.setText("当事人确认中（" + day + "天" + hour2 + "小时后将自动确认）");
			} else {
				top_state.setText("当事人确认中（" + hour + "小时后将自动确认）");
			}
			} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void showUI(BaseResult result) {
		if(result != null){
			showToast(result.getStatusCodeInfo());
			MeetInfoParam param = new MeetInfoParam();
			param.setMeet_id(meetVO.getMeet_id());
			requestData("URL_GET_MEET_INFO", param, MeetInfoResult.class, this, true,null);
		}
	}
	
	@OnClick(R.id.meet_call_user)
	private void callPhone(View view){
		// Request code 1 ties this to onRequestPermissionsResult. When getCallPermission returns
		// false nothing is dialed, and a later grant does not dial either, so the user must tap
		// again.
		if(AppUtil.getCallPermission(this, Manifest.permission.CALL_PHONE, 1)){
			String phone = meetVO.getUser_phone();
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
			getActivity().startActivity(intent);
		}
	}
	
	@OnClick(R.id.contact_user)
	private void contact_user(View view){
		Intent intent = new Intent(getActivity(), AiFaChatActivity2.class);
		intent.putExtra("userName", meetVO.getNickname());
		intent.putExtra("userAvatar",meetVO.getAvatar());
		intent.putExtra("user_id","aifa" + meetVO.getUser_id());
		intent.putExtra("meet_id", meetVO.getMeet_id());
		intent.putExtra("type", 1);
		intent.putExtra("from", "meet_lawyer_detail");
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.aifa_push_right_in,R.anim.aifa_push_no_anim);
	}
	
	public void setMeetVO(MeetVO meetVO) {
		this.meetVO = meetVO;
	}
	
	/**
	 * The parameter shadows the field, so confirm sends the prepaid_log_id of the record the
	 * dialog opened with, even if a refresh replaces meetVO meanwhile. Content is set on the
	 * window after show(), and outside touches do not dismiss it. Confirm uses the controller
	 * created in initData, with order_info 8.
	 */
	private void showDialog(final MeetVO meetVO){
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		// Clearing these flags lets the dialog window take focus and bring up the soft keyboard.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.setCanceledOnTouchOutside(false); 
		
		Window window = dialog.getWindow();
		
		window.setContentView(R.layout.dialog_init_layout_cir_corner);
		TextView show_text = (TextView) window.findViewById(R.id.show_text);
		Button cancel = (Button) window.findViewById(R.id.cancle);
		Button ensure = (Button) window.findViewById(R.id.ok);
		
		show_text.setText("您确认后我们将通知当事人");
		cancel.setText("取消");
		ensure.setText("确认");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AffirmPrepaidParam param = new AffirmPrepaidParam();
				param.setOrder_info(8);
				param.setPrepaid_log_id(meetVO.getPrepaid_log_id());
				lawyer_AFFIRM_PREPAID_Controller.lawyerEnsureBid(param);
			}
		});
	}
	@Override
	public void onPause() {	
		super.onPause();
		// A positive new-tender count for this meet broadcasts refreshmeet3, which makes
		// MeetWaitCompleteFragment reload its list at its next onResume. sendUpdateRemind runs on
		// every pause, not only when that count is positive.
		if(UtilGlobalData.getInstance().getNewTenderNumMeetId(meetVO.getMeet_id()) > 0){
			getActivity().sendBroadcast(new Intent("refreshmeet3"));
		}
		StaticConstant.getInstance().sendUpdateRemind(meetVO.getMeet_id(),14);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().sendBroadcast(new Intent("UpdateTabPot"));
	}
	
	@Override
	public void onSuccess(BaseResult result, String requestName) {
		super.onSuccess(result, requestName);
		if("URL_GET_MEET_INFO".equals(requestName)){
			sendHandler(handler, result, 1);
		}
	}
	
	@Override
	public void onFailure(BaseResult result, String requestName) {
		super.onFailure(result, requestName);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reads the refetched MeetInfoResult from the bundle's data key, swaps in its MeetVO
			// and redraws every view through initData.
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				MeetInfoResult meetInfoResult = (MeetInfoResult) bundle.getSerializable("data");
				meetVO = meetInfoResult.getMeet();
				initData();
			}
		}
	};
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1:
			// Only a denial shows a toast; a grant does nothing here, and empty grantResults show
			// nothing.
			if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
				Toast.makeText(mContext, "拒绝权限将无法拨打电话，请允许申请的权限", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the chat launch in contact_user; returning from it hides the
		// badge whatever the resultCode.
		if(requestCode == 1){
			contack_num.setVisibility(View.INVISIBLE);
		}
	}
	
}
