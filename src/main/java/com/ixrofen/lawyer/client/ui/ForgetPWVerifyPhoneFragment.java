/*
 * First step of the pay-password recovery flow. It takes the full phone number from the loaded
 * user info and shows it masked. It then requests an SMS code with a 60-second countdown on the
 * label and submits the code, real name and certificate number. On a successful submit, handler
 * message 1 passes phone and code to ForgetPayPasswordActivity, which moves to the new-password
 * step. The counter `second` is shared by the click handlers, the SMS callbacks and the handler:
 * 60 means idle, any other value means a countdown is running.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.sms.SmsParam;
import com.ixrofen.base.vo.user.FindPayPasswordParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_SEND_SMS_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//忘记支付密码验证手机号码
public class ForgetPWVerifyPhoneFragment extends
		AiFabaseFragment implements URL_SEND_SMS_Controller.SMSCallback{
	@ViewInject(R.id.text_authcode)
	private TextView text_authcode;

	@ViewInject(R.id.code)
	private EditText authcode;
	@ViewInject(R.id.phone)
	private EditText phone_num;
	@ViewInject(R.id.real_name)
	private EditText real_name;
	@ViewInject(R.id.lawyer_num)
	private EditText lawyer_num;

	private URL_SEND_SMS_Controller controller;
	/**
	 * Holds 60 while idle. textAuthcode refuses to request a code while this holds any other
	 * value.
	 */
	private int second = 60;

	/**
	 * Created with no Looper, so it handles messages on the thread that constructed the fragment.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each tick decrements and reschedules itself 1000 ms later, so from 60 the label
			// reads 59 down to 1. The next tick resets to 60 and makes the label clickable again.
			// If the fragment is not attached, the tick is dropped without rescheduling, so the
			// counter stays where it is.
			case 99:
				if (ForgetPWVerifyPhoneFragment.this.isAdded()) {
					second--;
					if (second > 0) {
						handler.sendEmptyMessageDelayed(99,
								1000);
						text_authcode.setText(second
								+ "s秒后重发");
						text_authcode.setTextColor(getResources().getColor(R.color.separate_line));
						text_authcode.setClickable(false);
					} else {
						second = 60;
						text_authcode
								.setText("获取验证码");
						text_authcode.setTextColor(getResources().getColor(R.color.blue));
						text_authcode.setClickable(true);
					}
				}
				break;
			case 1:
				
					// Falls back to getActivity() when the no-argument constructor was used and no
					// activity was passed in.
					if (activity == null && getActivity() instanceof ForgetPayPasswordActivity)
						activity = (ForgetPayPasswordActivity) getActivity();
					if (activity != null) {
						activity.phone = phone;
						activity.authcode = authcode.getText().toString();
						activity.setNewPasswrod();
					}
				
				break;

			default:
				break;
			}
		}
	};
	
	
	private ForgetPayPasswordActivity activity;

	public ForgetPWVerifyPhoneFragment(ForgetPayPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	public ForgetPWVerifyPhoneFragment() {
		super();
	}

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and initialised once and then reused. It is detached from any
		// previous parent first, because Android refuses to add a view that already has a parent.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(
					R.layout.aifa_forget_paypw_yanzheng_layout, container, false);
			ViewUtils.inject(this, fragmentView);
			initView();
		}

		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}

	/**
	 * Unmasked number from user info; while empty, both submit and the code request do nothing.
	 */
	private String phone = "";
	private void initView() {
		controller = new URL_SEND_SMS_Controller(this);
		controller.setCallback(this);
		
		if(StaticConstant.getUserInfoResult()!=null && StaticConstant.getUserInfoResult().getUserInfo()!=null ){
			UserVO userVO = StaticConstant.getUserInfoResult().getUserInfo();
			phone = userVO.getPhone();
			// Keeps characters 0–2 and 7–10 and replaces the middle four with ****. This assumes a
			// number of at least 11 characters, or substring throws.
			String before = userVO.getPhone().substring(0, 3);
			String after= userVO.getPhone().substring(7, 11);
			phone_num.setText(before+"****"+after);
			phone_num.setEnabled(false);
		}
	}

	@OnClick(R.id.btn_next)
	private void submit(View view) {
		if(StrUtil.isEmpty(phone))
			return;
		if (StrUtil.isEmpty(authcode.getText().toString())) {
			showToast("请输入验证码");
			return;
		}
		if (StrUtil.isEmpty(real_name.getText().toString())) {
			showToast("请输入您的真实姓名");
			return;
		}
		if (StrUtil.isEmpty(lawyer_num.getText().toString())) {
			showToast("请输入您的执业证号");
			return;
		}
		if (!StrUtil.isEmpty(lawyer_num.getText().toString()) ) {
			// The certificate number must be exactly 17 characters after trimming. The untrimmed
			// text is what gets sent.
			if(lawyer_num.getText().toString().trim().length()!=17){
				showToast("执业证号格式不正确");
				return;
			}
		}
		FindPayPasswordParam param = new FindPayPasswordParam();
		param.setPhone(phone);
		param.setCode(authcode.getText().toString());
		param.setReal_name(real_name.getText().toString());
		param.setCertificate_no(lawyer_num.getText().toString());
		requestData("URL_FIND_PAY_PASSWORD", param, UserResult.class, this, true, null);

	}



	@OnClick(R.id.text_authcode)
	private void textAuthcode(View view) {
		// Blocks a second request while a countdown is running.
		if(second != 60)
			return;
		second = 60;
		if(StrUtil.isEmpty(phone))
			return;
		SmsParam param = new SmsParam();
		// Uses the same SMS type "2" as ForgetPasswordFragment.
		param.setType("2");
		param.setPhone(phone);
		controller.getAuthCode(param);
	}


	@Override
	public void SMSOnSuccess() {
		showToast("验证码已发出，请查收短信");
		// The countdown starts only after the send is confirmed.
		handler.sendEmptyMessage(99);
	}

	@Override
	public void SMSOnFailure(String failureMsg) {
		// A failure with an empty message leaves any countdown untouched.
		if (!StrUtil.isEmpty(failureMsg)) {
			showToast(failureMsg);
			handler.removeMessages(99);
			second = 60;
		}
	}
	
	
	@Override
	public void onSuccess(BaseResult baseResult, String url) {
		super.onSuccess(baseResult, url);
		showToastInThread(baseResult.getStatusCodeInfo());
		// The step switch goes through the handler rather than running directly in this callback.
		handler.sendEmptyMessage(1);
	}
	@Override
	public void onFailure(BaseResult baseResult, String url) {
		super.onFailure(baseResult, url);
		showToastInThread(baseResult.getStatusCodeInfo());
	}
	

}
