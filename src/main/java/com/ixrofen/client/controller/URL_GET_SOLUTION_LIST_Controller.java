/*
 * Fetches a solution list for a fragment. getList posts the SolutionListParam through
 * ActionController.postDate with a new ConsultationUserInfoListener, which forwards a
 * SolutionListResult to the fragment's showUI on success. On failure, network error, invalid user
 * and connection error it calls showUI(null) before each base handler, so showUI must handle null.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.question.SolutionListParam;
import com.ixrofen.base.vo.question.SolutionListResult;
import com.ixrofen.client.manager.URL_GET_SOLUTION_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_GET_SOLUTION_LIST_Controller {
    private AiFabaseFragment infoFragment;

    public URL_GET_SOLUTION_LIST_Controller(AiFabaseFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    public void getList(SolutionListParam param) {
        ActionController.postDate(infoFragment, URL_GET_SOLUTION_LIST.class, param,
                new ConsultationUserInfoListener(infoFragment));
    }

    private class ConsultationUserInfoListener extends BaseResultListener {
        public ConsultationUserInfoListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            // Defers to the base class only; no progress dialog is shown for this request.
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            infoFragment.showUI((SolutionListResult) bean);
            super.onSuccess(bean);
        }

        @Override
        public void onFailure(String msg) {
            // A server failure is also toasted, before showUI(null); the other error callbacks
            // show nothing extra here.
            infoFragment.showToast(msg);
            infoFragment.showUI(null);
            super.onFailure(msg);
        }

        @Override
        public void onNetError() {
            infoFragment.showUI(null);
            super.onNetError();
        }

        @Override
        public void onUserInvalid() {
            infoFragment.showUI(null);
            super.onUserInvalid();
        }

        @Override
        public void onConnectionError() {
            infoFragment.showUI(null);
            super.onConnectionError();
        }
    }
}
