/*
 * Fetches a lawyer's profile with a LawyerInfoParam and passes the LawyerInfoResult to the
 * fragment given at construction, while failure goes only to the base listener. The class also
 * extends BroadcastReceiver. Its no-argument constructor, which Android needs to create a
 * manifest-declared receiver, leaves the fragment field null.
 */
package com.ixrofen.client.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrofen.base.vo.user.LawyerInfoParam;
import com.ixrofen.base.vo.user.LawyerInfoResult;
import com.ixrofen.client.manager.URL_GET_LAWYER_INFO;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_GET_LAWYER_INFO_Controller extends BroadcastReceiver {
	
	private AiFabaseFragment aiFabaseFragment;
	
	public URL_GET_LAWYER_INFO_Controller(AiFabaseFragment aiFabaseFragment) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
	}
	
	/**
	 * An instance built here has no fragment, so getLawyerInfo would pass null to postDate and to
	 * the listener.
	 */
	public URL_GET_LAWYER_INFO_Controller() {
		super();
	}



	public void getLawyerInfo(LawyerInfoParam param){
		ActionController.postDate(aiFabaseFragment, URL_GET_LAWYER_INFO.class, param, new LawyerInfoListener(aiFabaseFragment));
	}

	
	private class LawyerInfoListener extends BaseResultListener {

		public LawyerInfoListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			aiFabaseFragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			aiFabaseFragment.showUI((LawyerInfoResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			super.onFailure(pErrorMessage);
		}
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reads the int stored under "update", and Bundle.getInt returns 0 when the key is absent.
		// The intent must carry an extras bundle, because getExtras() is dereferenced directly.
		intent.getExtras().getInt("update");
	}
	
	
}
