/*
 * Submits a solution through ActionController under URL_ADD_SOLUTION and reports back to the
 * owning fragment. The inner listener reads that fragment through the outer field and also passes
 * it to BaseResultListener. It shows a progress dialog on start and hands the typed result to
 * showUI. Failures go only to the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.question.AddSolutionParam;
import com.ixrofen.base.vo.question.AddSolutionResult;
import com.ixrofen.client.manager.URL_ADD_SOLUTION;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 解决问题
 */
public class URL_ADD_SOLUTION_Controller {

    private AiFabaseFragment aiFabaseFragment;

    public URL_ADD_SOLUTION_Controller(AiFabaseFragment fragment) {
        this.aiFabaseFragment = fragment;
    }

    public void addSulution(AddSolutionParam addSolutionParam){
        ActionController.postDate(aiFabaseFragment, URL_ADD_SOLUTION.class, addSolutionParam, new AddSolutionListener(aiFabaseFragment));

    }


    private class AddSolutionListener extends BaseResultListener {

        public AddSolutionListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            // The cast assumes the response for this endpoint is an AddSolutionResult; any other
            // type throws ClassCastException here.
            aiFabaseFragment.showUI((AddSolutionResult) object);
            super.onSuccess(object);
        }

    }
}
