/*
 * Requests the message list for a fragment and hands the reply back to it. getLawyerInfo passes
 * the MessageListParam to ActionController.postDate together with a fresh GetMessageListListener,
 * whose start and success callbacks use the controller's aiFabaseFragment field, the same fragment
 * the request was posted for.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.message.MessageListParam;
import com.ixrofen.base.vo.message.MessageListResult;
import com.ixrofen.client.manager.URL_GET_MESSAGE_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * Desc: 留言列表（和律师沟通）
 */
public class URL_GET_MESSAGE_LIST_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_GET_MESSAGE_LIST_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getLawyerInfo(MessageListParam param) {
        ActionController.postDate(aiFabaseFragment, URL_GET_MESSAGE_LIST.class, param,
                new GetMessageListListener(aiFabaseFragment));
    }

    private class GetMessageListListener extends BaseResultListener {
        public GetMessageListListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            // The progress dialog is requested before the base start handling runs.
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            // Throws ClassCastException unless the result is a MessageListResult; showUI runs
            // before the base success handling.
            aiFabaseFragment.showUI((MessageListResult) bean);
            super.onSuccess(bean);
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
        }
    }
}
