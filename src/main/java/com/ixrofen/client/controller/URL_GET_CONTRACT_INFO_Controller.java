/*
 * Fetches contract details with a ContractInfoParam and updates the fragment given at
 * construction. Success passes a ContractResult to showUI. Failure shows the error message as a
 * toast instead, so the fragment's displayed data is left as it was.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.contract.ContractInfoParam;
import com.ixrofen.base.vo.contract.ContractResult;
import com.ixrofen.client.manager.URL_GET_CONTRACT_INFO;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get contract info
 */
public class URL_GET_CONTRACT_INFO_Controller {
	private AiFabaseFragment fragment;

	public URL_GET_CONTRACT_INFO_Controller(AiFabaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * get contract info
	 * 
	 */
	public void getContractInfo(ContractInfoParam param) {
		ActionController.postDate(fragment, URL_GET_CONTRACT_INFO.class, param,
				new ContractInfoListener(fragment));
	}

	private class ContractInfoListener extends BaseResultListener {

		public ContractInfoListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			fragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// A reply of any other type throws ClassCastException here.
			fragment.showUI((ContractResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			// The message string from the base listener goes to showToast as received, and then
			// the base failure handling runs.
			fragment.showToast(pErrorMessage);
			super.onFailure(pErrorMessage);
		}

	}
}
