/*
 * Default IResultListener that turns each outcome into UI work on the given fragment; BaseManager
 * uses it when a caller passes no listener.
 */
package com.ixrofen.lawyer.client.base.listener;

import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.RegisterActivity;

public class BaseResultListener implements IResultListener{

	private AiFabaseFragment baseFragment;
	
	public BaseResultListener(AiFabaseFragment baseFragment){
		this.baseFragment=baseFragment;
	}
	
	@Override
	public void onSuccess(Object data) {
		baseFragment.removeProgressDialog();
	}

	/**
	 * Each failure path dismisses the progress dialog and calls showUI with null; the two network
	 * callbacks toast a fixed text instead of a server message.
	 */
	@Override
	public void onFailure(String message) {
		baseFragment.showToast(message);
		baseFragment.removeProgressDialog();
		baseFragment.showUI(null);
	}

	@Override
	public void onNetError() {
		baseFragment.showToast("网络不给力");
		baseFragment.removeProgressDialog();
		baseFragment.showUI(null);
	}

	/**
	 * No toast here: the UI is reset first, then the user is sent to RegisterActivity.
	 */
	@Override
	public void onUserInvalid() {
		baseFragment.removeProgressDialog();
		baseFragment.showUI(null);
		//用户失效跳转登录界面
		baseFragment.toOtherActivity(RegisterActivity.class, null);
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onConnectionError() {
		baseFragment.showToast("网络不给力");
		baseFragment.removeProgressDialog();
		baseFragment.showUI(null);
	}
}
