/*
 * Sends a password recovery request under URL_FIND_PASSWORD through ActionController. The
 * controller takes a ForgetPasswordFragment, and the listener calls that fragment for every
 * callback. It shows a progress dialog on start, passes a BaseResult to showUI on success, and
 * shows the failure message as a toast. Each callback then runs the base listener's handling.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.FindPasswordParam;
import com.ixrofen.client.manager.URL_FIND_PASSWORD;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.ForgetPasswordFragment;

/**
 * 找回密码
 */
public class URL_FIND_PASSWORD_Controller {
    private ForgetPasswordFragment passwordFragment;

    public URL_FIND_PASSWORD_Controller(ForgetPasswordFragment fragment) {
        this.passwordFragment = fragment;
    }

    public void findPassword(FindPasswordParam findPasswordParam){
        ActionController.postDate(passwordFragment, URL_FIND_PASSWORD.class, findPasswordParam, new FindPasswordListenr(passwordFragment));

    }


    private class FindPasswordListenr extends BaseResultListener{

        /**
         * Takes the base fragment type because BaseResultListener needs only that; the callbacks
         * below use the outer passwordFragment field.
         */
        public FindPasswordListenr(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            passwordFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            passwordFragment.showUI((BaseResult) object);
            super.onSuccess(object);
        }

        @Override
        public void onFailure(String message) {
            passwordFragment.showToast(message);
            super.onFailure(message);
        }
    }

}
