/*
 * Requests balance records for a fragment. getPrePaid posts a BasePageParam and getPayLawyerPrice
 * posts a UserPrepaidLogParam, both to URL_GET_USER_PREPAID. Both use a new PrePiadListener, so
 * either reply reaches the fragment's showUI the same way.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserPrepaidLogParam;
import com.ixrofen.client.manager.URL_GET_USER_PREPAID;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * Desc: 获取余额记录Controller
 */
public class URL_GET_USER_PREPAID_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_GET_USER_PREPAID_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getPrePaid(BasePageParam param) {
        ActionController.postDate(aiFabaseFragment, URL_GET_USER_PREPAID.class, param,
                new PrePiadListener(aiFabaseFragment));
    }

    public void getPayLawyerPrice(UserPrepaidLogParam param) {
        ActionController.postDate(aiFabaseFragment, URL_GET_USER_PREPAID.class, param,
                new PrePiadListener(aiFabaseFragment));
    }

    private class PrePiadListener extends BaseResultListener {

        public PrePiadListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            // The progress dialog is requested before the base start handling.
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            // Cast only to BaseResult, so either call's reply passes through; the fragment must
            // narrow it if it needs a specific result type.
            aiFabaseFragment.showUI((BaseResult) bean);
            super.onSuccess(bean);
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
        }
    }
}
