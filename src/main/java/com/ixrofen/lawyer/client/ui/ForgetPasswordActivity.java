/*
 * Shows the login-password recovery screen by hosting a ForgetPasswordFragment under a "找回密码"
 * title.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class ForgetPasswordActivity extends AiFaBaseActivity {
	private ForgetPasswordFragment forgetPasswordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("找回密码");
		forgetPasswordFragment = new ForgetPasswordFragment();
		setFragmentView(forgetPasswordFragment);
	}

	
}
