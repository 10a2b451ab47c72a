/*
 * Requests a page of cash-log entries with a BasePageParam and passes the UserCashResult to the
 * fragment given at construction. Only start and success are handled here. Failures and errors
 * reach the base listener alone, so this controller never calls showUI with null.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.user.UserCashResult;
import com.ixrofen.client.manager.URL_GET_CASH_LOG;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get cash log for user
 */
public class URL_GET_CASH_LOG_Controller {
	private AiFabaseFragment aiFabaseFragment;

	public URL_GET_CASH_LOG_Controller(AiFabaseFragment aiFabaseFragment) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
	}

	public void getCashList(BasePageParam param) {
		ActionController.postDate(aiFabaseFragment, URL_GET_CASH_LOG.class,
				param, new CashListener(aiFabaseFragment));
	}

	private class CashListener extends BaseResultListener {

		public CashListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			aiFabaseFragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// The cast must match the response type, and showUI runs before super.onSuccess.
			aiFabaseFragment.showUI((UserCashResult) result);
			super.onSuccess(result);
		}

	}

}
