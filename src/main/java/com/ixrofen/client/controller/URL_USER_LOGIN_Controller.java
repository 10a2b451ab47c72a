/*
 * Sends a login request from a LoginFragment and, on success, shows the UserResult on that
 * fragment. It then calls three StaticConstant methods in a fixed order: updateUserInfo,
 * getIMNicknameWithUserId, then loginIM. Failures are handled only by BaseResultListener, so none
 * of these calls run unless the login succeeds.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.user.UserLoginParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.manager.URL_USER_LOGIN;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.LoginFragment;

/**
 * 用户登录逻辑
 */
public class URL_USER_LOGIN_Controller {

    private LoginFragment loginFragment;

    public URL_USER_LOGIN_Controller(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    public void login(UserLoginParam userLoginParam) {
        ActionController.postDate(loginFragment, URL_USER_LOGIN.class, userLoginParam, new LoginListener(loginFragment));
    }


    private class LoginListener extends BaseResultListener {
        public LoginListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            loginFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object o) {
            loginFragment.showUI((UserResult) o);
            super.onSuccess(o);
            // These run only after showUI and the base success handling have finished, so they see
            // whatever state those calls left behind.
            StaticConstant.getInstance().updateUserInfo();
            StaticConstant.getInstance().getIMNicknameWithUserId();
            StaticConstant.loginIM();
        }
    }
}
