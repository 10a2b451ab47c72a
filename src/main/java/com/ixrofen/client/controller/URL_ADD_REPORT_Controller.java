/*
 * Posts a report parameter through ActionController under URL_ADD_REPORT and feeds the outcome
 * back to the fragment given at construction. The listener shows a progress dialog when the
 * request starts. On success it passes the result as a BaseResult to showUI. On failure it shows
 * the message as a toast before the base handling runs.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.other.ReportParam;
import com.ixrofen.client.manager.URL_ADD_REPORT;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 举报
 */
public class URL_ADD_REPORT_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_ADD_REPORT_Controller(AiFabaseFragment fragment) {
        this.aiFabaseFragment = fragment;
    }

    public void addQuestion( ReportParam param){
        ActionController.postDate(aiFabaseFragment, URL_ADD_REPORT.class,param, new AddQuestionListener(aiFabaseFragment));
    }


    private class AddQuestionListener extends BaseResultListener {

        public AddQuestionListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            // The fragment handles the result before the base listener's own onSuccess runs.
            aiFabaseFragment.showUI((BaseResult)object);
            super.onSuccess(object);
        }

        @Override
        public void onFailure(String message) {
            aiFabaseFragment.showToast(message);
            super.onFailure(message);
        }
    }
}
