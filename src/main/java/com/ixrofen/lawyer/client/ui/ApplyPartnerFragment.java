/*
 * Shows a partner application form in which the real name comes from the stored user info and the
 * Alipay account must match the registered phone number. getData sets up the form from the user's
 * is_partner value: 1 hides the button and shows an already-partner dialog, and 3 locks the
 * account field and disables the button as under review. Submitting sends the account with
 * is_partner 3 through requestData. onSuccess hands the returned UserResult to the handler, which
 * stores it as the current user info and shows a confirmation dialog whose button finishes the
 * activity.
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
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UpdateUserParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ApplyPartnerFragment extends AiFabaseFragment {
	@ViewInject(R.id.real_name)
	private EditText real_name;

	@ViewInject(R.id.ali_account)
	private EditText ali_account;

	private UserVO userInfo;

	@ViewInject(R.id.button)
	private Button button;

	private MyDialog dialog;

	private MyDialog dialog2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.aifa_apply_topartner_layout, container, false);
		ViewUtils.inject(ApplyPartnerFragment.this, fragmentView);
		baseHandler.sendEmptyMessage(6);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		if (StaticConstant.getUserInfoResult() != null) {
			userInfo = StaticConstant.getUserInfoResult().getUserInfo();
			// Any value other than 1 or 3 leaves the account field and the button editable, so the
			// user can apply.
			int isPartner = StaticConstant.getUserInfoResult().getUserInfo()
					.getIs_partner();
			if (isPartner == 1) {
				button.setVisibility(View.GONE);
				ali_account.setText(userInfo.getAlipay_no());
				ali_account.setEnabled(false);
				dialogIsPartner();
			} else if (isPartner == 3) {
				ali_account.setText(userInfo.getAlipay_no());
				ali_account.setEnabled(false);
				button.setText("正在审核");
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.cir_bg_gray3);
			}
			// The real name is always read-only here; it is shown from the user info, not entered.
			real_name.setText(userInfo.getReal_name());
			real_name.setEnabled(false);
		}
	}

	/**
	 * 已成为事业合伙人提示
	 */
	private void dialogIsPartner() {
		dialog2 = new MyDialog(mContext) {

			@Override
			public void initData(TextView textView1, TextView textView2,
					TextView textView3, TextView textView4) {
				textView1.setText("您已成为事业合伙人，邀请好友获得更多奖励");
				textView2.setText("确定");
				textView2.setTextColor(ApplyPartnerFragment.this.getResources().getColor(R.color.blue));
			}

			@Override
			public void ensureOnclick() {
			}

			@Override
			public void cancleOnclick() {
			}

			@Override
			public void middleOnclick() {
			}
		};
		dialog2.showDialog(false, 1);
	}

	/**
	 * 弹出提示
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				Bundle data = msg.getData();
				UserResult userResult = (UserResult) data.getSerializable("data");
				// Replacing the stored user info means a later getData sees the new is_partner
				// value.
				StaticConstant.setUserInfoResult(userResult);
				showDialog();
			}
		};
	};

	/**
	 * 申请提交成功提示
	 * 
	 */
	private void showDialog() {
		dialog = new MyDialog(mContext) {

			@Override
			public void initData(TextView textView1, TextView textView2,
					TextView textView3, TextView textView4) {
				textView1.setText("申请已提交，我们将在3-5个工作日审核并通过短信告知您的审核结果");
				textView2.setText("确定");
			}

			@Override
			public void ensureOnclick() {
				ApplyPartnerFragment.this.getActivity().finish();
			}

			@Override
			public void cancleOnclick() {

			}

			@Override
			public void middleOnclick() {

			}
		};
		dialog.showDialog(false, 1);
	}

	@OnClick(R.id.button)
	private void button(View view) {
		// The checks run in order: non-empty, then mobile-number format, then equal to the
		// registered phone; a missing userInfo also fails the last check.
		String aliAccount = ali_account.getText().toString();
		if (StrUtil.isEmpty(aliAccount)) {
			showToast("输入支付宝账号");
			return;
		}
		if (!StrUtil.isMobileNo(aliAccount)) {
			showToast("手机号码格式不正确");
			return;
		}
		if(userInfo == null || !userInfo.getPhone().equals(aliAccount)){
			showToast("需与注册手机号一致");
			return;
		}
		UpdateUserParam param = new UpdateUserParam();
		param.setAlipay_no(aliAccount);
		// 3 is the value that getData later shows as under review.
		param.setIs_partner(3);
		requestData("URL_UPDATE_USER_INFO", param, UserResult.class, this, true,null);
	}

	@Override
	public void onSuccess(BaseResult result, String url) {
		super.onSuccess(result, url);
		sendHandler(handler, result, 1);
	}

	@Override
	public void onFailure(BaseResult result, String url) {
		super.onFailure(result, url);
		// A failure only shows the server's status text; the form keeps what the user entered.
		showToastInThread(result.getStatusCodeInfo());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog = null;
		}
		if(dialog2 != null){
			dialog2 = null;
		}
	}
	
	

}
