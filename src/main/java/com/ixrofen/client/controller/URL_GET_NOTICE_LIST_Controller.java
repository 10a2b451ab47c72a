/*
 * Fetches the notice list for a fragment. getNoticeList posts the BaseParam through
 * ActionController.postDate with a new NoticeListListener, which passes a NoticeListResult to the
 * fragment's showUI on success and toasts the message on failure. Other failure kinds fall through
 * to BaseResultListener, so showUI is not called for them.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.news.NoticeListResult;
import com.ixrofen.client.manager.URL_GET_NOTICE_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * Desc:  通知列表接口
 */
public class URL_GET_NOTICE_LIST_Controller {
    private AiFabaseFragment fragment;

    public URL_GET_NOTICE_LIST_Controller(AiFabaseFragment fragment) {
        this.fragment = fragment;
    }

    public void getNoticeList(BaseParam param) {
        ActionController.postDate(fragment, URL_GET_NOTICE_LIST.class, param,
                new NoticeListListener(fragment));
    }

    private class NoticeListListener extends BaseResultListener {
        public NoticeListListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            // Only defers to the base class; no progress dialog is requested here.
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            fragment.showUI((NoticeListResult) bean);
            super.onSuccess(bean);
        }

        @Override
        public void onFailure(String msg) {
            fragment.showToast(msg);
            super.onFailure(msg);
        }
    }
}
