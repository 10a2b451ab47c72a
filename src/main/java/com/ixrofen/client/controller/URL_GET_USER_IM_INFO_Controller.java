/*
 * Requests the user's IM info for a fragment. getUSERIM posts the UserIMInfoParam through
 * ActionController.postDate with a new IMListener whose only override, onSuccess, just defers to
 * BaseResultListener. Nothing in this class reads the result or touches the fragment's UI, so what
 * happens to it is decided by the base listener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.user.UserIMInfoParam;
import com.ixrofen.client.manager.URL_GET_USER_IM_INFO;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * Desc: 获取用户IM信息的接口Controller
 */
public class URL_GET_USER_IM_INFO_Controller {

    private AiFabaseFragment aiFabaseFragment;

    public URL_GET_USER_IM_INFO_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getUSERIM(UserIMInfoParam param) {
        ActionController.postDate(aiFabaseFragment, URL_GET_USER_IM_INFO.class, param,
                new IMListener(aiFabaseFragment));
    }

    private class IMListener extends BaseResultListener {

        public IMListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(Object bean) {
            super.onSuccess(bean);
        }
    }
}
