/*
 * Shows a new LoginFragment as the screen's content, under a title bar that reads 登录.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LoginActivity extends AiFaBaseActivity{
	private LoginFragment loginFragment;
	public static int loginsuccess;
	public static int leftimgback;
	public static int callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("登录");
		loginFragment=new LoginFragment();
		setFragmentView(loginFragment);
	}

}
