/*
 * Fetches the splash image data for WelcomeFragment. getSplash posts the BaseParam through
 * ActionController.postDate with a new SplashListener, which overrides only success: it casts the
 * result to SplashResult and hands it to the fragment's showUI before the base handling. Start and
 * every failure callback are left to BaseResultListener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.init.SplashResult;
import com.ixrofen.client.manager.URL_GET_SPLASH;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.WelcomeFragment;

/**
 * Desc: 获取开屏图
 */
public class URL_GET_SPLASH_Controller {

    private WelcomeFragment welcomeFragment;

    public URL_GET_SPLASH_Controller(WelcomeFragment welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    public void getSplash(BaseParam param) {
        ActionController.postDate(welcomeFragment, URL_GET_SPLASH.class, param,
                new SplashListener(welcomeFragment));
    }

    private class SplashListener extends BaseResultListener {

        public SplashListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(Object bean) {
            welcomeFragment.showUI((SplashResult) bean);
            super.onSuccess(bean);
        }
    }

}
