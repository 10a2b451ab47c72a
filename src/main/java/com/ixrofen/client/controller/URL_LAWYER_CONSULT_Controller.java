/*
 * Loads a lawyer's phone-consultation list and shows it in the fragment given at construction.
 * getPhoneConsult posts the parameters via ActionController.postDate with a new
 * LawyerConsultListener. That listener shows a progress dialog on start and passes the
 * LawyerConsultResult to showUI on success.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.search.ConsultListParam;
import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.client.manager.URL_LAWYER_CONSULT;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_LAWYER_CONSULT_Controller {

    private AiFabaseFragment aiFabaseFragment;

    public URL_LAWYER_CONSULT_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getPhoneConsult(ConsultListParam params) {
        ActionController.postDate(aiFabaseFragment,
                URL_LAWYER_CONSULT.class, params,
                new LawyerConsultListener(aiFabaseFragment));
    }

    /**
     * There is no onFailure override, so a failed request never reaches showUI; only the base
     * listener's failure handling runs.
     */
    private class LawyerConsultListener extends BaseResultListener {

        public LawyerConsultListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            aiFabaseFragment.showUI((LawyerConsultResult) obj);
            super.onSuccess(obj);
        }
    }
}
