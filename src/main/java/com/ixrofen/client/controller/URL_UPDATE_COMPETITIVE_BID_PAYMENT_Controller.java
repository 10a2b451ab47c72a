/*
 * Posts an UpdateCompetitiveBidParam to URL_UPDATE_COMPETITIVE_BID_PAYMENT and returns the reply
 * to the MyPushBidDetailFragment given at construction. updateCompetitiveBid hands the request to
 * ActionController.postDate with a new UserListener. That listener shows a progress dialog on
 * start and passes the reply to payToLawyerResult on success.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.bid.UpdateCompetitiveBidParam;
import com.ixrofen.client.manager.URL_UPDATE_COMPETITIVE_BID_PAYMENT;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.MyPushBidDetailFragment;

public class URL_UPDATE_COMPETITIVE_BID_PAYMENT_Controller {

    private MyPushBidDetailFragment userBidInfoNewFragment;

    public URL_UPDATE_COMPETITIVE_BID_PAYMENT_Controller(MyPushBidDetailFragment userBidInfoNewFragment) {
        this.userBidInfoNewFragment = userBidInfoNewFragment;
    }

    public void updateCompetitiveBid(UpdateCompetitiveBidParam params) {
        ActionController.postDate(userBidInfoNewFragment,
                URL_UPDATE_COMPETITIVE_BID_PAYMENT.class,
                params,
                new UserListener(userBidInfoNewFragment));
    }

    private class UserListener extends BaseResultListener {

        public UserListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            userBidInfoNewFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            // The reply is passed uncast, so payToLawyerResult decides how to read it. There is no
            // onFailure override, so failures reach only the base listener.
            userBidInfoNewFragment.payToLawyerResult(obj);
            super.onSuccess(obj);
        }
    }
}
