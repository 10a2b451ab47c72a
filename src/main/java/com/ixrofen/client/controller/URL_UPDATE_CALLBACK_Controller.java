/*
 * Sends a callback-update request for a PlatFormNoCallFragment and, on success, passes the
 * BaseResult to that fragment's showCall. updateCallBack posts the parameters via
 * ActionController.postDate with a new SplashListener. No progress dialog is shown on start, and
 * failures go only to the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.callback.UpdateCallbackParam;
import com.ixrofen.client.manager.URL_UPDATE_CALLBACK;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.PlatFormNoCallFragment;

public class URL_UPDATE_CALLBACK_Controller {

    private PlatFormNoCallFragment fragment;

    public URL_UPDATE_CALLBACK_Controller(PlatFormNoCallFragment fragment) {
        this.fragment = fragment;
    }

    public void updateCallBack(UpdateCallbackParam params) {
        ActionController.postDate(fragment,
                URL_UPDATE_CALLBACK.class,
                params,
                new SplashListener(fragment)
        );
    }

    /**
     * The inner class reads the outer PlatFormNoCallFragment field, which is why showCall is
     * reachable here even though its constructor takes the base fragment type.
     */
    private class SplashListener extends BaseResultListener {

        public SplashListener(AiFabaseFragment fragment) {
            super(fragment);
        }


        @Override
        public void onSuccess(Object obj) {
            fragment.showCall((BaseResult) obj);
            super.onSuccess(obj);
        }

        @Override
        public void onFailure(String result) {
            super.onFailure(result);
        }
    }
}
