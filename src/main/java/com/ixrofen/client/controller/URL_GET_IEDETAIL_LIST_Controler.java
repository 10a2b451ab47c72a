/*
 * Loads a page of income and expense details with a BasePageParam and shows the IEDetailListResult
 * in a BalanceDetailedFragment. The field named aiFabaseFragment holds that narrower type, which
 * must extend AiFabaseFragment since it is passed to postDate and to the listener constructor.
 * Failure goes only to the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.user.IEDetailListResult;
import com.ixrofen.client.manager.URL_GET_IEDETAIL_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.BalanceDetailedFragment;

/**
 * @类描述：get income and expense detail list
 */
public class URL_GET_IEDETAIL_LIST_Controler {
	private BalanceDetailedFragment aiFabaseFragment;

	public URL_GET_IEDETAIL_LIST_Controler(
			BalanceDetailedFragment aiFabaseFragment) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
	}

	public void getPrePaid(BasePageParam param) {
		ActionController.postDate(aiFabaseFragment,
				URL_GET_IEDETAIL_LIST.class, param, new PrePiadListener(
						aiFabaseFragment));
	}

	/**
	 * The inner listener reads the enclosing field, so its callbacks see the
	 * BalanceDetailedFragment type rather than the base type passed to super.
	 */
	private class PrePiadListener extends BaseResultListener {

		public PrePiadListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			aiFabaseFragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			aiFabaseFragment.showUI((IEDetailListResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			super.onFailure(pErrorMessage);
		}
	}

}
