/*
 * Loads a page of the love list with a BasePageParam and shows the LoveListResult in the fragment
 * given at construction, or null after a failure. The listener here is named
 * LawyerEvaluateListener, but it is private to this controller and separate from the class of that
 * name in the evaluate-list controller.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.love.LoveListResult;
import com.ixrofen.client.manager.URL_GET_LOVE_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get love list
 */
public class URL_GET_LOVE_LIST_Controller {
	private AiFabaseFragment fragment;

	public URL_GET_LOVE_LIST_Controller(AiFabaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * get love list
	 * 
	 */
	public void getLoveList(BasePageParam param) {
		ActionController.postDate(fragment, URL_GET_LOVE_LIST.class, param,
				new LawyerEvaluateListener(fragment));
	}

	private class LawyerEvaluateListener extends BaseResultListener {

		public LawyerEvaluateListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			fragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// The reply is cast to LoveListResult, and a reply of another type throws
			// ClassCastException before the base onSuccess runs.
			fragment.showUI((LoveListResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			fragment.showUI(null);
			super.onFailure(pErrorMessage);
		}

	}

}
