/*
 * Posts an UpdateConsultParam to URL_UPDATE_CONSULT_LOG for a PhoneConsultationNoCallFragment and,
 * on success, passes the BaseResult to that fragment's showCall. getSplash only builds the request
 * and a new SplashListener for ActionController.postDate. The listener shows no progress dialog
 * and leaves failures to the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.search.UpdateConsultParam;
import com.ixrofen.client.manager.URL_UPDATE_CONSULT_LOG;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.PhoneConsultationNoCallFragment;

public class URL_UPDATE_CONSULT_LOG_Controller {

    private PhoneConsultationNoCallFragment fragment;

    public URL_UPDATE_CONSULT_LOG_Controller(PhoneConsultationNoCallFragment fragment) {
        this.fragment = fragment;
    }

    public void getSplash(UpdateConsultParam params) {
        ActionController.postDate(fragment,
                URL_UPDATE_CONSULT_LOG.class,
                params,
                new SplashListener(fragment)
        );
    }

    private class SplashListener extends BaseResultListener {

        public SplashListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(Object obj) {
            // Because of the cast to BaseResult, any other reply type throws ClassCastException
            // before the base success handling runs.
            fragment.showCall((BaseResult) obj);
            super.onSuccess(obj);
        }

        @Override
        public void onFailure(String result) {
            super.onFailure(result);
        }
    }
}
