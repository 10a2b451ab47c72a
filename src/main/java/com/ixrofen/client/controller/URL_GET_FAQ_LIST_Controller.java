/*
 * Requests the FAQ list with a plain BaseParam and passes the FaqResult to the fragment given at
 * construction. Only start and success are overridden, so failures and network errors are left to
 * the base listener and never reach showUI.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.other.FaqResult;
import com.ixrofen.client.manager.URL_GET_FAQ_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get faq list
 */
public class URL_GET_FAQ_LIST_Controller {
	private AiFabaseFragment aiFabaseFragment;

	public URL_GET_FAQ_LIST_Controller(AiFabaseFragment aiFabaseFragment) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
	}

	public void getFaQList(BaseParam param) {
		ActionController.postDate(aiFabaseFragment, URL_GET_FAQ_LIST.class,
				param, new FaQListListener(aiFabaseFragment));
	}

	private class FaQListListener extends BaseResultListener {

		public FaQListListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			aiFabaseFragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// The cast assumes the reply is a FaqResult. Anything else throws ClassCastException
			// before the base onSuccess runs.
			aiFabaseFragment.showUI((FaqResult) result);
			super.onSuccess(result);
		}

	}

}
