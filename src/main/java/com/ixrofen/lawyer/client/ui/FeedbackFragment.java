/*
 * Collects a feedback message and, for users with no loaded user info, an optional phone number,
 * then sends both through the report controller. The phone label and field are shown or hidden
 * once, when the view is created. showUI gets the server result, shows its message, clears the
 * text and closes the hosting activity.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.other.ReportParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_ADD_REPORT_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//意见反馈
public class FeedbackFragment extends AiFabaseFragment {

	
	@ViewInject(R.id.feedback_content_edit)
	private EditText contentEditText;
	private URL_ADD_REPORT_Controller controller;
	@ViewInject(R.id.feedback_submit)
	private Button submitButton;
	@ViewInject(R.id.edit_phone)
	private EditText edit_phone;
	@ViewInject(R.id.text)
	private TextView text;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		shouldClear = false;
		fragmentView = inflater.inflate(R.layout.aifa_feedbackfragment_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		
		// A user counts as signed in only when both the result and its user info are non-null;
		// only then is the phone input hidden, since no phone is asked for.
		if(StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo()!=null){
			text.setVisibility(View.GONE);
			edit_phone.setVisibility(View.GONE);
		}else{
			text.setVisibility(View.VISIBLE);
			edit_phone.setVisibility(View.VISIBLE);
		}
		
		
		
		return fragmentView;
	
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@OnClick(R.id.feedback_submit)
	private void report(View view ){
		// The controller is created on the first tap and reused for later submits.
		if(controller == null){
			controller = new URL_ADD_REPORT_Controller(this);
		}
	String content = contentEditText.getText().toString().trim();
	if(StrUtil.isEmpty(content)){
		showToast("请输入您的意见或建议！");
		return;
	}
	ReportParam param = new ReportParam();
	param.setContent(content);
	// The phone is optional and is checked only when typed. Unlike the content, it is not trimmed
	// before validation or sending.
	if(!StrUtil.isEmpty(edit_phone.getText().toString())){
		String phone = edit_phone.getText().toString();
		if(!StrUtil.isMobileNo(phone)){
			showToast("手机号码格式不正确");
			return;
		}
		param.setPhone(phone);
	}
	
	
	controller.addQuestion(param);
	}
	

	@Override
	public <T extends BaseResult> void showUI(T t ) {
		// A null result skips the toast and the close and goes straight to the base handling. Any
		// non-null result closes the activity, whatever its status text.
		if(t != null)
			{

			if(!StrUtil.isEmpty(t.getStatusCodeInfo()))
				{
				Toast.makeText(getActivity(), t.getStatusCodeInfo(), Toast.LENGTH_LONG).show();
				}
			contentEditText.setText(null);
			getActivity().finish();
			}

		super.showUI(t);
	
	}

}
