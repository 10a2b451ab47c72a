/*
 * Logs a user in by posting a UserLoginParam under URL_FAST_LOGIN through ActionController. The
 * listener shows a progress dialog on start and passes the resulting UserResult to the fragment's
 * showUI. Failures get no fragment-level handling here and go straight to BaseResultListener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.user.UserLoginParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.manager.URL_FAST_LOGIN;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_FAST_LOGIN_Cotroller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_FAST_LOGIN_Cotroller(AiFabaseFragment fragment) {
        this.aiFabaseFragment = fragment;
    }

    public void fastLogin(UserLoginParam initParam) {
        ActionController.postDate(aiFabaseFragment, URL_FAST_LOGIN.class, initParam, new FastLoginListener(aiFabaseFragment));
    }


    private class FastLoginListener extends BaseResultListener {

        public FastLoginListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            // Passes true to showProgressDialog, where every other controller here that opens the
            // dialog passes false.
            aiFabaseFragment.showProgressDialog(true);
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            aiFabaseFragment.showUI((UserResult)object);
            super.onSuccess(object);
        }


        @Override
        public void onFailure(String message) {
            super.onFailure(message);
        }
    }
}
