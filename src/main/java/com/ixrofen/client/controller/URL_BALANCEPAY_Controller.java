/*
 * Requests a balance payment order by posting a ThirdPayParam under URL_BALANCE_PAY through
 * ActionController. On success the listener passes the ThirdPayResult to the fragment's showUI.
 * Failure takes its own path, described below.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.pay.ThirdPayParam;
import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.client.manager.URL_BALANCE_PAY;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 获取订单号
 */

public class URL_BALANCEPAY_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_BALANCEPAY_Controller(AiFabaseFragment fragment) {
        this.aiFabaseFragment = fragment;
    }

    public void getBalanceOrder(ThirdPayParam param) {
        ActionController.postDate(aiFabaseFragment, URL_BALANCE_PAY.class, param, new OrderListener(aiFabaseFragment));
    }

    private class OrderListener extends BaseResultListener {

        /**
         * This holds the same fragment as the outer field and is used only on the failure path.
         */
        private final AiFabaseFragment baseFragment;

        public OrderListener(AiFabaseFragment baseFragment) {
            super(baseFragment);
            this.baseFragment = baseFragment;
        }

        @Override
        public void onStart() {
            // No progress dialog is requested here, unlike most of the sibling controllers.
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            aiFabaseFragment.showUI((ThirdPayResult) object);
            super.onSuccess(object);

        }

        @Override
        public void onFailure(String message) {
            // Failure skips super.onFailure. It removes the progress dialog and forwards the
            // message to the fragment's own onFailure with a null first argument.
            baseFragment.removeProgressDialog();
            baseFragment.onFailure(null,message);
        }
    }

}
