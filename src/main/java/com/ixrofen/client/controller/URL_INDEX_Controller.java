/*
 * Loads home-page data for MainHomeFragment. getIndexData posts the BaseParam to URL_INDEX_1_0_0
 * with a new URL_indexResultListener, which shows the progress dialog on start. On success it
 * passes the IndexResult_2_3_0 to the fragment's showPic. The failure, network error and
 * invalid-user overrides only defer to BaseResultListener, so this class makes no fragment call of
 * its own on those paths.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.index.IndexResult_2_3_0;
import com.ixrofen.client.manager.URL_INDEX_1_0_0;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.MainHomeFragment;

/**
 * Desc:  首页
 */
public class URL_INDEX_Controller {
    private MainHomeFragment homeFragment;

    public URL_INDEX_Controller(MainHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void getIndexData(BaseParam param) {
        ActionController.postDate(homeFragment, URL_INDEX_1_0_0.class, param,
                new URL_indexResultListener(homeFragment));
    }

    private class URL_indexResultListener extends BaseResultListener {

        public URL_indexResultListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            homeFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            // The cast throws ClassCastException unless the result is an IndexResult_2_3_0;
            // showPic runs before the base success handling.
            homeFragment.showPic((IndexResult_2_3_0) bean);
            super.onSuccess(bean);
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
        }

        @Override
        public void onNetError() {
            super.onNetError();
        }

        @Override
        public void onUserInvalid() {
            super.onUserInvalid();
        }
    }
}
