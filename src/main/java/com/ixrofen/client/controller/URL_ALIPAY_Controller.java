/*
 * Requests a third-party payment order for the fragment by posting a ThirdPayParam under
 * URL_ALIPAY through ActionController. The listener shows a progress dialog at start and passes
 * the ThirdPayResult to the fragment's showUI on success. On failure it shows the fragment nothing
 * and only runs the base listener's handling.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.pay.ThirdPayParam;
import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.client.manager.URL_ALIPAY;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 获取订单号
 */

public class URL_ALIPAY_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_ALIPAY_Controller(AiFabaseFragment fragment) {
        this.aiFabaseFragment = fragment;
    }

    public void getAliOrder(ThirdPayParam param) {
        ActionController.postDate(aiFabaseFragment, URL_ALIPAY.class, param, new OrderListener(aiFabaseFragment));
    }

    private class OrderListener extends BaseResultListener {

        public OrderListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            aiFabaseFragment.showUI((ThirdPayResult) object);
            super.onSuccess(object);
        }

        @Override
        public void onFailure(String message) {
            // Prints an empty line to standard output, then hands the failure to the base
            // listener.
            System.out.println();
            super.onFailure(message);
        }
    }

}
