/*
 * Requests the current user's profile for a fragment and updates app-wide state from the reply.
 * getUserInfo posts the UserInfoParam with a new UpateUserListener. On success the listener sets
 * AppData.hasGetUserInfo, runs the base success handling, then calls StaticConstant's
 * updateUserRemind. On an invalid-user reply it logs out through StaticConstant, and no callback
 * here calls the fragment's showUI.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.user.UserInfoParam;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.manager.URL_GET_USERINFO;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * Desc: 获取个人信息的controller
 */
public class URL_GET_USERINFO_Controller {

    private AiFabaseFragment aiFabaseFragment;

    /**
     * Starts false and changes only through setHasUpdate; neither getUserInfo nor its listener
     * reads or writes it.
     */
    private boolean hasUpdate = false;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public URL_GET_USERINFO_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getUserInfo(UserInfoParam param) {
        ActionController.postDate(aiFabaseFragment, URL_GET_USERINFO.class, param, new UpateUserListener(aiFabaseFragment));
    }

    private class UpateUserListener extends BaseResultListener {

        public UpateUserListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            // Set before super.onSuccess so the flag is already true while the base handler and
            // updateUserRemind run.
            AppData.hasGetUserInfo = true;
            super.onSuccess(bean);
            StaticConstant.getInstance().updateUserRemind();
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
            // Replaces the base handling entirely: super.onUserInvalid is not called, only logout.
            StaticConstant.getInstance().logout();
        }

        @Override
        public void onConnectionError() {
            super.onConnectionError();
        }
    }

}
