package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.AddCompetitiveBidParam;
import com.ixrofen.client.manager.URL_INSERT_COMPETITIVE_BID;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * Posts a new competitive bid and routes the server's reply back to the fragment given at
 * construction.
 */
public class URL_INSERT_COMPETITIVE_BID_Controller {

    private AiFabaseFragment aiFabaseFragment;
    /**
     * This flag is shared by every listener this controller creates and is reset for each new
     * request. Only the first failure of a request reaches the base listener; later ones are
     * dropped.
     */
    private boolean hasShowFailure;

    public URL_INSERT_COMPETITIVE_BID_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void publishUserBid(AddCompetitiveBidParam params) {
        hasShowFailure = false;
        ActionController.postDate(aiFabaseFragment,
                URL_INSERT_COMPETITIVE_BID.class,
                params,
                new AddBidListener(aiFabaseFragment));
    }

    private class AddBidListener extends BaseResultListener {

        public AddBidListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            // The progress dialog is shown before the base start handling runs.
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            // This throws ClassCastException unless the response is a BaseResult.
            aiFabaseFragment.showUI((BaseResult) obj);
        }

        @Override
        public void onFailure(String result) {
            if (!hasShowFailure) {
                hasShowFailure = true;
                super.onFailure(result);
            }
        }
    }
}
