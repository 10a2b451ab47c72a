/*
 * Posts four bid requests through ActionController.postDate, each with a new BidListListener, and
 * sends every reply to the one fragment given at construction. Because all four share that
 * listener, the fragment's showUI gets a BaseResult on success and null on any error, and the call
 * itself does not say which request answered.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidListParam;
import com.ixrofen.base.vo.bid.CompetitiveBidListParam;
import com.ixrofen.base.vo.bid.UpdateCompetitiveBidParam;
import com.ixrofen.client.manager.URL_GET_BID_LIST;
import com.ixrofen.client.manager.URL_GET_COMPETITIVE_BID_LIST;
import com.ixrofen.client.manager.URL_LAWYER_COMPETITIVE;
import com.ixrofen.client.manager.URL_UPDATE_COMPETITIVE_BID;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get bid list and competitive list
 */
public class URL_GET_BID_LIST_Cotroller {
	/**
	 * The same fragment is passed to postDate and read by the inner listener, and it is not
	 * reassigned after the constructor.
	 */
	private AiFabaseFragment aiFabaseFragment;

	public URL_GET_BID_LIST_Cotroller(AiFabaseFragment aiFabaseFragment) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
	}

	/**
	 * get the bid list
	 * 
	 */
	public void getBidList(BidListParam param) {
		ActionController.postDate(aiFabaseFragment, URL_GET_BID_LIST.class,
				param, new BidListListener(aiFabaseFragment));
	}

	/**
	 * get bid list for lawyer
	 * 
	 */
	public void getBidListByLawyer(BidListParam param) {
		ActionController.postDate(aiFabaseFragment,
				URL_LAWYER_COMPETITIVE.class, param, new BidListListener(
						aiFabaseFragment));
	}

	/**
	 * get competitive bid list
	 * 
	 */
	public void getCompetiBidList(CompetitiveBidListParam param) {
		ActionController.postDate(aiFabaseFragment,
				URL_GET_COMPETITIVE_BID_LIST.class, param, new BidListListener(
						aiFabaseFragment));
	}

	/**
	 * update a competitive bid
	 * 
	 */
	public void updateCompetBid(UpdateCompetitiveBidParam param) {
		ActionController.postDate(aiFabaseFragment,
				URL_UPDATE_COMPETITIVE_BID.class, param, new BidListListener(
						aiFabaseFragment));
	}

	/**
	 * Non-static inner class: its callbacks use the enclosing controller's field, not the
	 * constructor argument. These are the same object here, because every caller passes that
	 * field.
	 */
	private class BidListListener extends BaseResultListener {

		public BidListListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			aiFabaseFragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// The cast throws ClassCastException if the result is not a BaseResult. The fragment
			// is updated before the base listener runs.
			aiFabaseFragment.showUI((BaseResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			// showUI must accept null, which marks a failed load.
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
			aiFabaseFragment.showUI(null);
			super.onConnectionError();
		}

		
	}

}
