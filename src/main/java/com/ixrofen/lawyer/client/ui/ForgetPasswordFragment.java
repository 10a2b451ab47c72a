/*
 * Recovers the login password. The user enters a phone number, requests an SMS code (type "2") and
 * submits the phone, code and a new 6–16 character password through the find-password controller.
 * Message 99 on registHandler drives a 60-second countdown on the code button. The counter
 * `second` is shared with the click handlers and SMS callbacks, where 60 means idle. A non-null
 * result in showUI prompts the user to log in with the new password and closes the activity 600 ms
 * later.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.sms.SmsParam;
import com.ixrofen.base.vo.user.FindPasswordParam;
import com.ixrofen.client.controller.URL_FIND_PASSWORD_Controller;
import com.ixrofen.client.controller.URL_SEND_SMS_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//忘记密码
public class ForgetPasswordFragment extends AiFabaseFragment implements URL_SEND_SMS_Controller.SMSCallback{

	@ViewInject(R.id.forgetpassword_phone_edit)
	private EditText phoneEdit;
	
	@ViewInject(R.id.forgetpassword_authcoed_edit)
	private EditText authcodeEdit;
	
	@ViewInject(R.id.forgetpassword_new_password)
	private EditText passwordEdit;
	
	@ViewInject(R.id.forgetpassword_authcoed_button)
	private Button authcodeButton;
	
	@ViewInject(R.id.forgetpassword_phone_clear)
	private ImageView phoneClear;
	
	@ViewInject(R.id.forgetpassword_submit)
	private Button submitButton;
	
	private URL_SEND_SMS_Controller controller;
	
	private int second = 60;
	
	private URL_FIND_PASSWORD_Controller find_PASSWORD_Controller;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		shouldClear = false;
		fragmentView = inflater.inflate(R.layout.aifa_forgetpassword_fragment_layout2, container, false);
		ViewUtils.inject(this, fragmentView);
		return fragmentView;
	
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops pending ticks so they don't update a destroyed button, and resets the counter so a
		// recreated view starts idle.
		registHandler.removeMessages(99);
		second = 60;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public void showUI(BaseResult t) {
		if(t != null){
			showToast("请以新密码登录");
			// The activity is closed 600 ms later, and only if it still exists and isn't already
			// finishing, since the fragment may be detached by then.
			baseHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(getActivity() != null && !getActivity().isFinishing()){
						getActivity().finish();
					}
				}
			}, 600);
		}
	
	}

	/**
	 * 获取验证码
	 * @param view
	 */
	@OnClick(R.id.forgetpassword_authcoed_button)
	private void getAuthcode(View view){
		String phone = phoneEdit.getText().toString().trim();
		if(StrUtil.isEmpty(phone)){
			showToast("请输入您的手机号码！");
			return;
		}
		if(!StrUtil.isMobileNo(phone)){
			showToast("手机号码格式不正确");
			return;
		}
		// This check runs only after the phone is validated, so an invalid number never starts a
		// countdown.
		if(second != 60)
			return;
		second = 60;
		SmsParam param = new SmsParam();
		param.setType("2");
		param.setPhone(phoneEdit.getText().toString().trim());
		
		if(controller == null){
			controller = new URL_SEND_SMS_Controller(this);
			controller.setCallback(this);
		}
		
		controller.getAuthCode(param);
		
		// The countdown starts at once, without waiting for the server reply; SMSOnFailure rolls
		// it back.
		registHandler.sendEmptyMessage(99);
	}
	
	
	@OnClick(R.id.forgetpassword_phone_clear)
	private void clearPhone(View view){
		phoneEdit.setText(null);
	}
	
	@OnClick(R.id.forgetpassword_submit)
	private void getPassword(View view){
		
		String phone = phoneEdit.getText().toString().trim();
		if(StrUtil.isEmpty(phone)){
			showToast("请输入您的手机号码！");
			return;
		}
		if(!StrUtil.isMobileNo(phone)){
			showToast("手机号码格式不正确");
			return;
		}
		String code = authcodeEdit.getText().toString().trim();
		if(StrUtil.isEmpty(code)){
			showToast("请输入验证码！");
			return;
		}
		String password = passwordEdit.getText().toString().trim();
		if(StrUtil.isEmpty(password)){
			showToast("请设置您的密码！");
			return;
		}
		// The length is counted after trimming: 5 characters are rejected, 6 and 16 are accepted,
		// 17 is rejected.
		if(password.length()<6||password.length()>16){
			showToast("密码请设置在6-16位之间！");
			return;
		}
		
		FindPasswordParam param = new FindPasswordParam();
		param.setPhone(phone);
		param.setCode(code);
		param.setPassword(password);
		if(find_PASSWORD_Controller == null)
			find_PASSWORD_Controller = new URL_FIND_PASSWORD_Controller(this);
		find_PASSWORD_Controller.findPassword(param);
		
	}
	
	Handler registHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
				// Each tick reschedules itself after 1000 ms until the counter reaches 0. The
				// counter then resets to 60 and re-enables the button, whose text then reads
				// "（60）".
				second--;
				if(second > 0){
					registHandler.sendEmptyMessageDelayed(99, 1000);
					authcodeButton.setText("获取验证码（"+second+"）");
					authcodeButton.setClickable(false);
				}else{
					second = 60;
					authcodeButton.setText("获取验证码（"+second+"）");
					authcodeButton.setClickable(true);
				}
				break;
			
			case 100:
				// Message 100 closes the hosting activity unless it is gone or already finishing.
				if(getActivity() != null && !getActivity().isFinishing()){
					getActivity().finish();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void SMSOnSuccess() {
		showToast("验证码已发出，请查收短信");
	}

	@Override
	public void SMSOnFailure(String failureMsg) {
		// An empty failure message leaves the countdown running and the button disabled.
		if (!StrUtil.isEmpty(failureMsg)) {
			showToast(failureMsg);
			registHandler.removeMessages(99);
			second = 60;
			authcodeButton.setText("获取验证码（"+second+"）");
			authcodeButton.setClickable(true);
		}
	}
	
}
