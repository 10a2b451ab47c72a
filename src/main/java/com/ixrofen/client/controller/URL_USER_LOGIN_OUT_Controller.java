/*
 * Sends a logout request for one fragment through ActionController.postDate and shows a progress
 * dialog when it starts. On success it passes the BaseResult to the fragment's showUI; failures
 * are left to BaseResultListener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.client.manager.URL_USER_LOGIN_OUT;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 用户退出登录逻辑
 *
 * <p/>
 * 如果需要处理UI逻辑， 在对应的fragment/activity覆写showUI即可
 */
public class URL_USER_LOGIN_OUT_Controller {

    private AiFabaseFragment aifabaseFragment;

    public URL_USER_LOGIN_OUT_Controller(AiFabaseFragment aifabaseFragment) {
        this.aifabaseFragment = aifabaseFragment;
    }

    public void loginOut(BaseParam baseParam) {
        // Unlike login, the success path here calls no StaticConstant methods, so anything else
        // done on logout is up to the fragment's showUI.
        ActionController.postDate(aifabaseFragment, URL_USER_LOGIN_OUT.class, baseParam, new LogingOutListener(aifabaseFragment));
    }


    private class LogingOutListener extends BaseResultListener {
        public LogingOutListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aifabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object o) {
            aifabaseFragment.showUI((BaseResult) o);
            super.onSuccess(o);
        }
    }
}
