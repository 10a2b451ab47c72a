/*
 * Fetches a lawyer's bid list and feeds it to the fragment given at construction. getCallListList
 * posts the parameters through ActionController.postDate with a new BidListener. On success the
 * listener passes a BidListResult to showUI; on a failure it calls showUI with null before the
 * base listener's failure handling.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.bid.BidListResult;
import com.ixrofen.base.vo.bid.LawyerBidListParam;
import com.ixrofen.client.manager.URL_LAWYER_COMPETITIVE;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_LAWYER_COMPETITIVE_Controller {

    private AiFabaseFragment fragment;

    public URL_LAWYER_COMPETITIVE_Controller(AiFabaseFragment fragment) {
        this.fragment = fragment;
    }

    public void getCallListList(LawyerBidListParam params) {
        ActionController.postDate(fragment, URL_LAWYER_COMPETITIVE.class, params, new BidListener(fragment));
    }

    private class BidListener extends BaseResultListener {

        public BidListener(AiFabaseFragment fragmentm) {
            super(fragmentm);
        }

        @Override
        public void onStart() {
            fragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            fragment.showUI((BidListResult) obj);
            super.onSuccess(obj);
        }


        @Override
        public void onFailure(String result) {
            // Passing null lets the fragment react to the failure before the base handling, so the
            // fragment's showUI must accept null.
            fragment.showUI(null);
            super.onFailure(result);
        }
    }
}
