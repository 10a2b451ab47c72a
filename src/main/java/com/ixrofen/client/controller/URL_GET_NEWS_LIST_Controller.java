/*
 * Loads a page of news for MainNewsFragment. getNewsList posts the BasePageParam through
 * ActionController.postDate with a new NewsListListener. On success the listener calls the
 * fragment's showUI with the NewsListResult. On each of the four failure callbacks it overrides,
 * it calls showUI with null, so the fragment's showUI must accept null.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.news.NewsListResult;
import com.ixrofen.client.manager.URL_GET_NEWS_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.MainNewsFragment;

/**
 * Desc:  新闻接口
 */
public class URL_GET_NEWS_LIST_Controller {
    private MainNewsFragment mainNewsFragment;

    public URL_GET_NEWS_LIST_Controller(MainNewsFragment mainNewsFragment) {
        this.mainNewsFragment = mainNewsFragment;
    }

    public void getNewsList(BasePageParam param) {
        ActionController.postDate(mainNewsFragment, URL_GET_NEWS_LIST.class, param,
                new NewsListListener(mainNewsFragment));
    }

    private class NewsListListener extends BaseResultListener {
        /**
         * Accepts any AiFabaseFragment for the base class, but the callbacks below always use the
         * outer mainNewsFragment field.
         */
        public NewsListListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            mainNewsFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            // The cast throws ClassCastException if the result is not a NewsListResult.
            mainNewsFragment.showUI((NewsListResult) bean);
            super.onSuccess(bean);
        }

        @Override
        public void onFailure(String msg) {
            // On a server failure the message is toasted first, then showUI(null) runs, then the
            // base handler.
            mainNewsFragment.showToast(msg);
            mainNewsFragment.showUI(null);
            super.onFailure(msg);
        }

        @Override
        public void onNetError() {
            mainNewsFragment.showUI(null);
            super.onNetError();
        }

        @Override
        public void onUserInvalid() {
            mainNewsFragment.showUI(null);
            super.onUserInvalid();
        }

        @Override
        public void onConnectionError() {
            mainNewsFragment.showUI(null);
            super.onConnectionError();
        }
    }
}
