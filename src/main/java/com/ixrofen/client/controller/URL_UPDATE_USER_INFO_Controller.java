/*
 * Sends a user-info update for one fragment through ActionController.postDate and routes the
 * outcome back to that fragment. It shows a progress dialog on start, calls showUI with a
 * UserResult on success, and shows a toast plus calls failure() on failure.
 */
package com.ixrofen.client.controller;

import android.widget.Toast;

import com.ixrofen.base.vo.user.UpdateUserParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.manager.URL_UPDATE_USER_INFO;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 更新用户信息
 */
public class URL_UPDATE_USER_INFO_Controller {

    private AiFabaseFragment fabaseFragment;

    public URL_UPDATE_USER_INFO_Controller(AiFabaseFragment fabaseFragment) {
        this.fabaseFragment = fabaseFragment;
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UpdateUserParam userLoginParam) {
        ActionController.postDate(fabaseFragment, URL_UPDATE_USER_INFO.class, userLoginParam, new UserListener(fabaseFragment));
    }


    private class UserListener extends BaseResultListener {
        public UserListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            fabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object o) {
            // Runs before the base success handling; the cast requires the response to be a
            // UserResult.
            fabaseFragment.showUI((UserResult) o);
            super.onSuccess(o);
        }

        @Override
        public void onFailure(String s) {
            // The failure message is shown to the user unchanged through the fragment's mContext,
            // then failure() notifies the fragment, both before the base listener's handling.
            Toast.makeText(fabaseFragment.mContext, s, Toast.LENGTH_SHORT).show();
            fabaseFragment.failure();
            super.onFailure(s);
        }
    }
}
