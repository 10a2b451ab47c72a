/*
 * Loads the meeting list for a lawyer with a MeetListParam and hands the MeetListResult to the
 * fragment given at construction, or null when the request fails. Network, connection and
 * invalid-user callbacks are not overridden and go only to the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.meet.MeetListParam;
import com.ixrofen.base.vo.meet.MeetListResult;
import com.ixrofen.client.manager.URL_GET_LAWYER_MEET_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * @类描述：get user meet for lawyer
 */
public class URL_GET_LAWYER_MEET_LIST_Controller {
	private AiFabaseFragment fragment;

	public URL_GET_LAWYER_MEET_LIST_Controller(AiFabaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * get meet list
	 * 
	 */
	public void getMeetList(MeetListParam param) {
		ActionController.postDate(fragment, URL_GET_LAWYER_MEET_LIST.class,
				param, new LawyerMeetListener(fragment));
	}

	private class LawyerMeetListener extends BaseResultListener {

		public LawyerMeetListener(AiFabaseFragment baseFragment) {
			super(baseFragment);

		}

		@Override
		public void onStart() {
			fragment.showProgressDialog(false);
			super.onStart();
		}

		@Override
		public void onSuccess(Object result) {
			// A reply of any other type throws ClassCastException before super.onSuccess.
			fragment.showUI((MeetListResult) result);
			super.onSuccess(result);
		}

		@Override
		public void onFailure(String pErrorMessage) {
			// showUI must accept null as the failure signal.
			fragment.showUI(null);
			super.onFailure(pErrorMessage);
		}

	}
}
