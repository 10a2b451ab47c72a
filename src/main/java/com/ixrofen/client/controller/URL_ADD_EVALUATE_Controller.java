/*
 * Sends an evaluation request on behalf of a fragment and routes the response back to it.
 * addEvaluate posts the parameter through ActionController under the URL_ADD_EVALUATE class. The
 * inner listener shows the fragment's progress dialog on start and casts the result to BaseResult
 * for the fragment's showUI on success. Failures get no override and go straight to
 * BaseResultListener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.AddEvaluateParam;
import com.ixrofen.client.manager.URL_ADD_EVALUATE;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_ADD_EVALUATE_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_ADD_EVALUATE_Controller(AiFabaseFragment fragment) {
        this.aiFabaseFragment = fragment;
    }

    public void addEvaluate(AddEvaluateParam param) {
        ActionController.postDate(aiFabaseFragment, URL_ADD_EVALUATE.class, param, new EvaluateListener(aiFabaseFragment));
    }


    private class EvaluateListener extends BaseResultListener {

        public EvaluateListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            aiFabaseFragment.showUI((BaseResult)object);
            super.onSuccess(object);
        }
    }
}
