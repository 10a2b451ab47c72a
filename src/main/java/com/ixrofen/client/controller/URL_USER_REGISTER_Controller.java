/*
 * Sends a registration request from a RegisterFragment and, on success, follows the login flow. It
 * calls showUI with the UserResult, runs the base success handling, then calls
 * StaticConstant.updateUserInfo, getIMNicknameWithUserId and loginIM in that order. A response
 * with status code referrer_not_found stops before any of that, and failure messages go to the
 * fragment's showToast.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.user.UserRegisterParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.manager.URL_USER_REGISTER;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.RegisterFragment;

/**
 * 用户注册逻辑
 */
public class URL_USER_REGISTER_Controller {

    private RegisterFragment registerFragment;

    public URL_USER_REGISTER_Controller(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    public void regist(UserRegisterParam userRegisterParam) {
        ActionController.postDate(registerFragment, URL_USER_REGISTER.class, userRegisterParam, new RegistListener(registerFragment));
    }


    private class RegistListener extends BaseResultListener {
        public RegistListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            registerFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object o) {
            UserResult result = (UserResult) o;
            // The early return skips showUI, super.onSuccess and all three StaticConstant calls,
            // so neither the fragment nor the base listener is told of a success for this status.
            if ("referrer_not_found".equals(result.getStatusCode()))
                return;
            registerFragment.showUI(result);
            super.onSuccess(o);
            StaticConstant.getInstance().updateUserInfo();
            StaticConstant.getInstance().getIMNicknameWithUserId();
            StaticConstant.loginIM();
        }

        @Override
        public void onFailure(String s) {
            registerFragment.showToast(s);
            super.onFailure(s);
        }
    }
}
