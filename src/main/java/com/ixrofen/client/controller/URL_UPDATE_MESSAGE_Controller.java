/*
 * Posts an UpdateMessageParam to URL_UPDATE_MESSAGE and returns the reply to the fragment given at
 * construction. updateMessage hands the request to ActionController.postDate with a new
 * UpdateMessageParamListener. That listener shows a progress dialog on start, passes the
 * BaseResult to showUI on success and leaves failures to the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.UpdateMessageParam;
import com.ixrofen.client.manager.URL_UPDATE_MESSAGE;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_UPDATE_MESSAGE_Controller {

    private AiFabaseFragment fragment;

    public URL_UPDATE_MESSAGE_Controller(AiFabaseFragment fragment) {
        this.fragment = fragment;
    }

    public void updateMessage(UpdateMessageParam params) {
        ActionController.postDate(fragment,
                URL_UPDATE_MESSAGE.class,
                params,
                new UpdateMessageParamListener(fragment)
        );
    }

    private class UpdateMessageParamListener extends BaseResultListener {

        public UpdateMessageParamListener(AiFabaseFragment fragmentm) {
            super(fragmentm);
        }

        @Override
        public void onStart() {
            fragment.showProgressDialog(false);
            super.onStart();
        }

        /**
         * The fragment is updated before the base success handling, so showUI sees the result
         * first.
         */
        @Override
        public void onSuccess(Object obj) {
            fragment.showUI((BaseResult) obj);
            super.onSuccess(obj);
        }


        @Override
        public void onFailure(String result) {
            super.onFailure(result);
        }
    }
}
