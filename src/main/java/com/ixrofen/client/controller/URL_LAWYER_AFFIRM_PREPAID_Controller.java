/*
 * Submits a lawyer's confirmation of a prepaid bid and routes the reply back to the fragment given
 * at construction. lawyerEnsureBid hands the request class, the parameters and a new
 * LawyerEnsureBidListener to ActionController.postDate. On success the listener passes the result
 * to the fragment's showUI, and failures go only to the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.client.manager.URL_LAWYER_AFFIRM_PREPAID;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_LAWYER_AFFIRM_PREPAID_Controller {

    private AiFabaseFragment aiFabaseFragment;

    public URL_LAWYER_AFFIRM_PREPAID_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void lawyerEnsureBid(AffirmPrepaidParam params) {
        ActionController.postDate(aiFabaseFragment,
                URL_LAWYER_AFFIRM_PREPAID.class,
                params,
                new LawyerEnsureBidListener(aiFabaseFragment)
        );
    }

    private class LawyerEnsureBidListener extends BaseResultListener {

        public LawyerEnsureBidListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        /**
         * Unlike most controllers in this package, no progress dialog is shown on start; only the
         * base listener's start handling runs.
         */
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            aiFabaseFragment.showUI((BaseResult) obj);
            super.onSuccess(obj);
        }

        @Override
        public void onFailure(String result) {
            super.onFailure(result);
        }
    }
}
