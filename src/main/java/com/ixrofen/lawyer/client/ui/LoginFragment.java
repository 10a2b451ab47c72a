/*
 * Runs phone-and-password sign-in: the login button handler validates the two fields and hands a
 * UserLoginParam to URL_USER_LOGIN_Controller, which reports back through showUI. On success the
 * result is stored in StaticConstant and MainActivity is opened after a short delay; on failure
 * both fields are cleared. The fields are also wiped on every resume. A receiver for the
 * "Register_Succeed" broadcast is attached and detached through the base class's
 * registerBroadCast/unRegisterBroadCast pair.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.user.UserLoginParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.broadcast.DestroyCurrentActivityBroadCast;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_USER_LOGIN_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * @ClassName: LoginFragment
 * @Description: 登录
 */
public class LoginFragment extends AiFabaseFragment {


	@ViewInject( R.id.login_phone_edit )
	private EditText phoneEdit;
	@ViewInject( R.id.login_password_edit )
	private EditText passwordEdit;
	@ViewInject( R.id.login_phone_clear )
	private ImageView phoneClear;
	@ViewInject( R.id.login_login )
	private Button loginButton;
	@ViewInject(R.id.login_to_forgetpassword)
	private TextView forgetPasswordButton;
	
	/**
	 * Built in onCreateView with this fragment as its callback target, so it exists only once the
	 * view has been created.
	 */
	private URL_USER_LOGIN_Controller controller;

    /**
     * Non-null exactly while registered, which lets register and unregister each act at most once.
     */
    private DestroyCurrentActivityBroadCast destroyCurrentActivityBroadCast;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is built before the controller because the controller gets this fragment and
		// answers into the injected views.
		shouldClear = false;
		fragmentView = layoutInflater.inflate(R.layout.aifa_loginfragment_layout2, container, false);
		ViewUtils.inject( this , fragmentView );
		controller = new URL_USER_LOGIN_Controller( this );

		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from ForgetPasswordActivity, so credentials
		// never linger on screen.
		phoneEdit.setText("");
		passwordEdit.setText("");
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@OnClick( R.id.login_phone_clear )
	private void clearPhone( View view ) {
		phoneEdit.setText( null );
	}

	@OnClick( R.id.login_login )
	private void login( View view ) {
		// Checks stop at the first failure, in this order: empty phone, malformed phone, empty
		// password. For example, "  " trims to empty and only the first toast shows. The password
		// is trimmed as well, so surrounding spaces are never sent.
		String phoneNo = phoneEdit.getText().toString().trim();
		if ( StrUtil.isEmpty( phoneNo ) ) {
			showToast( "请输入您的手机号码！" );
			return;
		}
		if ( !StrUtil.isMobileNo( phoneNo ) ) {
			showToast( "手机号码格式不正确" );
			return;
		}
		String password = passwordEdit.getText().toString().trim();
		if( StrUtil.isEmpty( password ) ) {
			showToast( "请输入您的密码！" );
			return;
		}
		UserLoginParam param = new UserLoginParam();
		param.setPassword( password );
		param.setPhone( phoneNo );
		controller.login( param );

	}

	
	public void showUI( UserResult result ) {

		// A response with no user info counts as a failed login, the same as no response at all.
		if ( result == null || result.getUserInfo() == null ) {
			showToast( "登录失败，请重新登录" );
			phoneEdit.setText( null );
			passwordEdit.setText(null);
			return;
		}
		
		showToast("登录成功");

		// The result is stored before navigating, so MainActivity can read the signed-in user from
		// StaticConstant.
		StaticConstant.setUserInfoResult( result );

		// The 600 ms delay lets the success toast show first. By the time the delay ends the
		// fragment may be detached or its activity closing, hence the null and isFinishing check
		// before starting MainActivity.
		baseHandler.postDelayed( new Runnable() {

			public void run() {
				if ( getActivity() == null || getActivity().isFinishing() ) {
					return;
				}
				Intent intent = new Intent( getActivity() , MainActivity.class );
				startActivity( intent );
				// 动画效果
				getActivity().overridePendingTransition( R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim );
				
			}

		} , 600 );

	}

	@OnClick( R.id.login_to_forgetpassword)
	private void toForgetPasswordScreen( View view ) {
		toOtherActivity( ForgetPasswordActivity.class , null );
	}

    @Override
    public void registerBroadCast() {
        // The null check prevents registering a second receiver if this is called again before
        // unRegisterBroadCast.
        if(destroyCurrentActivityBroadCast == null) {
            destroyCurrentActivityBroadCast = new DestroyCurrentActivityBroadCast(this);
            IntentFilter intentFilter = new IntentFilter("Register_Succeed");
            mContext.registerReceiver(destroyCurrentActivityBroadCast, intentFilter);
        }
        super.registerBroadCast();
    }

    @Override
    public void unRegisterBroadCast() {
        // The field is reset to null so a later registerBroadCast registers afresh instead of
        // skipping.
        if(destroyCurrentActivityBroadCast != null) {
            mContext.unregisterReceiver(destroyCurrentActivityBroadCast);
            destroyCurrentActivityBroadCast = null;
        }
        super.unRegisterBroadCast();
    }
}
