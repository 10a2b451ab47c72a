/*
 * Posts a callback-list request with the caller's CallbackListParam and sends the reply to the
 * fragment given at construction: a CallbackResult on success, null on failure. Other error
 * callbacks are not overridden and reach only BaseResultListener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.callback.CallbackListParam;
import com.ixrofen.base.vo.callback.CallbackResult;
import com.ixrofen.client.manager.URL_GET_CALLBACK_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get callback list
 */
public class URL_GET_CALLBACK_LIST_Controller {
	private AiFabaseFragment fragment;

	public URL_GET_CALLBACK_LIST_Controller(AiFabaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * get callback list
	 * 
	 */
	public void getCallListList(CallbackListParam param) {
		ActionController.postDate(fragment, URL_GET_CALLBACK_LIST.class,
				param, new CallListListListener(fragment));
	}

	private class CallListListListener extends BaseResultListener {

		public CallListListListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			fragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// The cast expects a CallbackResult. Any other result type throws ClassCastException
			// before super.onSuccess runs.
			fragment.showUI((CallbackResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			// Null tells showUI that the load failed, so the fragment must handle it.
			fragment.showUI(null);
			super.onFailure(pErrorMessage);
		}

	}
}
