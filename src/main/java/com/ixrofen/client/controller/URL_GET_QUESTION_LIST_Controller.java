/*
 * Loads consultation question lists for a fragment from two endpoints that share one reply path.
 * getQuestionList posts to URL_GET_QUESTION_LIST and getQuestionListByLawyer posts to
 * URL_QUESTION_BY_LAWYER. Both send a QuestionListParam with a new QuestionListener, so the
 * fragment's showUI receives a QuestionListResult from either call through the same handling.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.question.QuestionListParam;
import com.ixrofen.base.vo.question.QuestionListResult;
import com.ixrofen.client.manager.URL_GET_QUESTION_LIST;
import com.ixrofen.client.manager.URL_QUESTION_BY_LAWYER;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * Desc: 咨询信息列表接口controller
 */
public class URL_GET_QUESTION_LIST_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_GET_QUESTION_LIST_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getQuestionList(QuestionListParam param) {
        ActionController.postDate(aiFabaseFragment, URL_GET_QUESTION_LIST.class, param,
                new QuestionListener(aiFabaseFragment));
    }

    public void getQuestionListByLawyer(QuestionListParam param) {
        ActionController.postDate(aiFabaseFragment, URL_QUESTION_BY_LAWYER.class, param,
                new QuestionListener(aiFabaseFragment));
    }

    /**
     * Shows the progress dialog on start and passes the result to showUI on success. On failure,
     * network error and invalid user it passes null to showUI, so showUI must accept null.
     */
    private class QuestionListener extends BaseResultListener {
        public QuestionListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            aiFabaseFragment.showUI((QuestionListResult) bean);
            super.onSuccess(bean);
        }

        @Override
        public void onFailure(String msg) {
            aiFabaseFragment.showUI(null);
            super.onFailure(msg);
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

        @Override
        public void onConnectionError() {
            // Unlike the other failure callbacks, this only defers to the base class without
            // calling showUI(null).
            super.onConnectionError();
        }
    }

}
