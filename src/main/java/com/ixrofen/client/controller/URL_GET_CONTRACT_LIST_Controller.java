/*
 * Loads a page of contracts with a ContractListParam and hands the ContractListResult to the
 * fragment given at construction. On failure the fragment is not called at all: the listener
 * prints a blank line to standard output and defers to the base listener, so the last list shown
 * stays in place.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.contract.ContractListParam;
import com.ixrofen.base.vo.contract.ContractListResult;
import com.ixrofen.client.manager.URL_GET_CONTRACT_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get contractlist
 */
public class URL_GET_CONTRACT_LIST_Controller {
	private AiFabaseFragment aiFabaseFragment;

	public URL_GET_CONTRACT_LIST_Controller(AiFabaseFragment aiFabaseFragment) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
	}

	public void getListData(ContractListParam param) {
		ActionController.postDate(aiFabaseFragment,
				URL_GET_CONTRACT_LIST.class, param, new ContractListListener(
						aiFabaseFragment));
	}

	private class ContractListListener extends BaseResultListener {

		public ContractListListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			aiFabaseFragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// The result is cast before showUI. A reply that is not a ContractListResult throws
			// ClassCastException and skips super.onSuccess.
			aiFabaseFragment.showUI((ContractListResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			System.out.println();
			super.onFailure(pErrorMessage);
		}

	}

}
