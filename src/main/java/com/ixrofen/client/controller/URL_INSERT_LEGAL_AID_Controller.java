/*
 * Sends a legal-aid request and hands the server's reply back to the fragment given at
 * construction. getHelp passes the fragment, the request class and the parameters to
 * ActionController.postDate with a new AidListener. That listener shows a progress dialog on start
 * and routes a successful result to showUI.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.aid.AddLegalAidParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.client.manager.URL_INSERT_LEGAL_AID;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_INSERT_LEGAL_AID_Controller {

    private AiFabaseFragment aiFabaseFragment;

    public URL_INSERT_LEGAL_AID_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getHelp(AddLegalAidParam params) {
        ActionController.postDate(aiFabaseFragment,
                URL_INSERT_LEGAL_AID.class,
                params,
                new AidListener(aiFabaseFragment));
    }

    /**
     * As an inner class it reads the outer fragment field directly; the same fragment is also
     * given to the base listener through the constructor.
     */
    private class AidListener extends BaseResultListener {

        public AidListener(AiFabaseFragment fragmentm) {
            super(fragmentm);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            // The reply is cast to BaseResult before the base success hook runs, so a reply of any
            // other type throws ClassCastException here.
            aiFabaseFragment.showUI((BaseResult) obj);
            super.onSuccess(obj);
        }

        @Override
        public void onFailure(String result) {
            super.onFailure(result);
        }

        @Override
        public void onNetError() {
            super.onNetError();
        }
    }
}
