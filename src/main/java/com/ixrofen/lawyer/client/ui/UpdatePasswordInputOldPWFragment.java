/*
 * Collects the current payment password. It sends the password to "URL_UPDATE_PAY_PASSWORD" as
 * soon as input finishes, and on success calls the host activity's toSetNewPW with that same
 * value. On failure the result goes through the handler with what 1 and is shown in a dialog. The
 * dialog can open ForgetPayPasswordActivity or clear the field for another try. Only the
 * one-argument constructor sets passwordActivity, the reference that onSuccess uses.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UpdatePayPasswordParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.view.PasswordView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.OnPasswordInputFinish;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 修改密码
 *
 */
public class UpdatePasswordInputOldPWFragment extends AiFabaseFragment {
	
	@ViewInject(R.id.pw_view)
	private PasswordView pwView ;
	/**
	 * Holds the latest completed entry; it is both sent in the request and passed on after
	 * success.
	 */
	private String oldPasswrod="" ;
	private UpdatePasswordActivity passwordActivity ;
	
	
	
	/**
	 * Leaves passwordActivity null.
	 */
	public UpdatePasswordInputOldPWFragment() {
		
	}

	public UpdatePasswordInputOldPWFragment(UpdatePasswordActivity payPasswordActivity ) {
		this.passwordActivity = payPasswordActivity ;
		
		

	}
 
	/**
	 * Expects what 1 to carry a BaseResult under the "data" key of the message bundle, and shows
	 * its status text in the dialog.
	 */
	public Handler handler  = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.getData()!=null) {
					BaseResult baseResult =  (BaseResult) msg.getData().getSerializable("data") ;
					
					showDialog(baseResult.getStatusCodeInfo());
				}
				break;

			default:
				break;
			}
		};
	};
	
	
	
	/**
	 * The ensure button opens ForgetPayPasswordActivity and finishes the host activity. The cancel
	 * button clears the entered digits so the user can retry.
	 */
	private void showDialog(final String statusCodeInfo){
		new MyDialog(mContext) {

			@Override
			public void ensureOnclick() {
				//忘记支付密码
				toOtherActivity(ForgetPayPasswordActivity.class, null) ;
				getActivity().finish();
			}

			@Override
			public void cancleOnclick() {
				pwView.cleanPassword();
			}

			@Override
			public void middleOnclick() {
				
			}

			@Override
			public void initData(TextView messageview,
					TextView cancleview, TextView middleview,
					TextView ensureview) {
				messageview.setText(statusCodeInfo) ;
				cancleview.setText("忘记密码");
				cancleview.setTextColor(getResources().getColor(R.color.blue));
				ensureview.setText("确定");
				ensureview.setTextColor(getResources().getColor(R.color.blue));
				
			}
		}.showDialog(false, 2); 
	}
	
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in fragmentView and reused when the fragment is shown again.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(
					R.layout.aifa_setpaypassword_a_layout, container, false);
			ViewUtils.inject(this, fragmentView);
			initView();

		}
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		// A cached view may still be attached to its previous container, and a view can have only
		// one parent, so it is detached first.
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		// Clears the field every time the view is returned, so coming back to this step shows an
		// empty entry.
		pwView.cleanPassword(); 
		return fragmentView;
	}
	
	
	private void initView() {
		pwView.getTextShow().setText("请输入原支付密码，已验证身份");
		pwView.setOnFinishInput(new OnPasswordInputFinish() {
			
			@Override
			public void inputFinish() {
				// Fires when the PasswordView reports complete input, so the request starts
				// without a separate submit step.
				oldPasswrod=pwView.getStrPassword() ;
				data();
			}
		});
	}
	private void data(){
		UpdatePayPasswordParam param = new  UpdatePayPasswordParam();
		
		param.setAction(2);
		param.setOldPayPassword(oldPasswrod); 
		// UserResult is the expected result class; this fragment receives onSuccess or onFailure.
		this.requestData("URL_UPDATE_PAY_PASSWORD", param,
				UserResult.class, this, true, null);
	}
	
	@Override
	public void onSuccess(BaseResult baseResult, String url) { 
		super.onSuccess(baseResult,url);
		
		// Moves the activity on to the new-password step with the password that was just verified.
		passwordActivity.toSetNewPW(oldPasswrod);
	}

	@Override
	public void onFailure(BaseResult baseResult, String url) {
		super.onFailure(baseResult, url);
		this.sendHandler(handler,baseResult,1);
	}
	
	

}
