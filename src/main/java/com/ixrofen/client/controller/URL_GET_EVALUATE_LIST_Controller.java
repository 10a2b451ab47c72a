/*
 * Fetches a lawyer's evaluation list with an EvaluateListParam and shows the EvaluateListResult in
 * a LawyerEvaluateListFragment. The field has that fragment type and is passed where
 * AiFabaseFragment is expected, so that class must extend AiFabaseFragment. Failure calls
 * showUI(null) before the base handling.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.user.EvaluateListParam;
import com.ixrofen.base.vo.user.EvaluateListResult;
import com.ixrofen.client.manager.URL_GET_EVALUATE_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateListFragment;

/**
 * @类描述：get evaluate list
 */
public class URL_GET_EVALUATE_LIST_Controller {
	private LawyerEvaluateListFragment fragment;

	public URL_GET_EVALUATE_LIST_Controller(LawyerEvaluateListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * get evaluate list
	 * 
	 */
	public void getEvaluateList(EvaluateListParam param) {
		ActionController.postDate(fragment, URL_GET_EVALUATE_LIST.class, param,
				new LawyerEvaluateListener(fragment));
	}

	private class LawyerEvaluateListener extends BaseResultListener {

		/**
		 * The constructor takes the wider AiFabaseFragment type, but the callbacks use only the
		 * narrower outer field.
		 */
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
			fragment.showUI((EvaluateListResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			// Null signals a failed load to showUI.
			fragment.showUI(null);
			super.onFailure(pErrorMessage);
		}

	}

}
