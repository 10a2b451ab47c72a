/*
 * Posts a reply to a solution through ActionController under URL_ADD_SOLUTION_REPLY. The
 * controller is tied to LawyerAnswerDetailsFragment rather than the general base fragment because
 * its success path calls that fragment's succSend. The listener shows a progress dialog on start,
 * toasts the failure message on failure, and then defers to the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.question.AddSolutionReplyParam;
import com.ixrofen.client.manager.URL_ADD_SOLUTION_REPLY;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.LawyerAnswerDetailsFragment;

/**
 * 回复方法
 */
public class URL_ADD_SOLUTION_REPLY_Controller {
    private LawyerAnswerDetailsFragment aifabaseFragment;

    public URL_ADD_SOLUTION_REPLY_Controller(LawyerAnswerDetailsFragment fragment) {
        this.aifabaseFragment = fragment;
    }

    public void reply(AddSolutionReplyParam addSolutionReplyParam){
        ActionController.postDate(aifabaseFragment, URL_ADD_SOLUTION_REPLY.class, addSolutionReplyParam, new BackMeListener(aifabaseFragment));
    }

    private class BackMeListener extends BaseResultListener {
        public BackMeListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aifabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            // The status info is shown as a toast first, then succSend receives the whole result.
            // Both steps run whatever the status code is, because nothing here checks it.
            BaseResult baseResult = (BaseResult) object;
            aifabaseFragment.showToast(baseResult.getStatusCodeInfo());
            aifabaseFragment.succSend(baseResult);
            super.onSuccess(object);
        }

        @Override
        public void onFailure(String message) {
            aifabaseFragment.showToast(message);
            super.onFailure(message);
        }
    }
}
