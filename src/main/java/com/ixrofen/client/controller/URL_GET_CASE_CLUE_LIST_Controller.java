/*
 * Requests a page of case clues with a BasePageParam and shows the CaseClueListResult in the
 * fragment given at construction. Failure, network error and invalid user each call showUI(null)
 * before the base handling. Connection error goes straight to the base listener, so the fragment's
 * view is not updated on that path.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.clue.CaseClueListResult;
import com.ixrofen.client.manager.URL_GET_CASE_CLUE_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get clue list
 */
public class URL_GET_CASE_CLUE_LIST_Controller {
	private AiFabaseFragment aiFabaseFragment;

	public URL_GET_CASE_CLUE_LIST_Controller(AiFabaseFragment aiFabaseFragment) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
	}

	public void getClueList(BasePageParam param) {
		ActionController.postDate(aiFabaseFragment,
				URL_GET_CASE_CLUE_LIST.class, param, new RequestClueListListener(aiFabaseFragment));
	}

	/**
	 * The inner class reads the controller's aiFabaseFragment field, which is the same object
	 * passed to super.
	 */
	private class RequestClueListListener extends BaseResultListener {

		public RequestClueListListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			aiFabaseFragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// The fragment receives the cast result before the base onSuccess runs. A result that
			// is not a CaseClueListResult throws ClassCastException.
			aiFabaseFragment.showUI((CaseClueListResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			aiFabaseFragment.showUI(null);
			super.onFailure(pErrorMessage);
		}
		
		@Override
		public void onNetError() {
			aiFabaseFragment.showUI(null);
			super.onNetError();
		}

		@Override
		public void onUserInvalid() {
			aiFabaseFragment.showUI(null);
			super.onUserInvalid();
		}

		@Override
		public void onConnectionError() {
			super.onConnectionError();
		}
		
		
	}

}
