/*
 * Searches for nearby lawyers and feeds the result to the fragment given at construction.
 * getNearbyLawyers posts the parameters via ActionController.postDate with a new
 * NearbyLawyerListener. On success the listener passes a NearbyLawyerResult to showUI. On a
 * failure, a network error or an invalid user, it calls showUI with null, then lets the base
 * listener handle the event.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.search.NearbyLawyerParam;
import com.ixrofen.base.vo.search.NearbyLawyerResult;
import com.ixrofen.client.manager.URL_NEARBY_LAWYER;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_NEARBY_LAWYER_Controller {

    private AiFabaseFragment aiFabaseFragment;

    public URL_NEARBY_LAWYER_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getNearbyLawyers(NearbyLawyerParam params) {
        ActionController.postDate(aiFabaseFragment,
                URL_NEARBY_LAWYER.class,
                params,
                new NearbyLawyerListener(aiFabaseFragment));
    }

    private class NearbyLawyerListener extends BaseResultListener {

        public NearbyLawyerListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            aiFabaseFragment.showUI((NearbyLawyerResult) obj);
            super.onSuccess(obj);
        }

        @Override
        public void onFailure(String result) {
            // Each clearing path calls showUI(null) before its super call, so the fragment sees
            // the empty result before any base handling.
            aiFabaseFragment.showUI(null);
            super.onFailure(result);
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

        /**
         * A connection error is the only error hook here that does not call showUI(null), so the
         * fragment receives no result in that case.
         */
        @Override
        public void onConnectionError() {
            super.onConnectionError();
        }
    }
}
