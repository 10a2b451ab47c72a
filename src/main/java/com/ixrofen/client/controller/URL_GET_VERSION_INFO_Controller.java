/*
 * Checks app version information for WelcomeFragment. getVersionInfo posts the BaseParam through
 * ActionController.postDate with a new LawyerConsultListener, which shows the progress dialog on
 * start. On success it passes the VersionResult to the fragment's showVersion rather than showUI,
 * and failures are left to BaseResultListener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.init.VersionResult;
import com.ixrofen.client.manager.URL_GET_VERSION_INFO;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.WelcomeFragment;

/**
 * Desc:检查版本号更新
 */
public class URL_GET_VERSION_INFO_Controller {
    private WelcomeFragment welcomeFragment;

    public URL_GET_VERSION_INFO_Controller(WelcomeFragment welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    public void getVersionInfo(BaseParam param) {
        ActionController.postDate(welcomeFragment, URL_GET_VERSION_INFO.class, param,
                new LawyerConsultListener(welcomeFragment));
    }

    private class LawyerConsultListener extends BaseResultListener {

        public LawyerConsultListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            welcomeFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            // Throws ClassCastException unless the result is a VersionResult; showVersion runs
            // before the base success handling.
            welcomeFragment.showVersion((VersionResult) bean);
            super.onSuccess(bean);
        }

    }

}
