/*
 * Requests a pay order for one fragment through ActionController.postDate with URL_WXPAY. It shows
 * a progress dialog on start and passes the ThirdPayResult to the fragment's showUI on success.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.pay.ThirdPayParam;
import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.client.manager.URL_WXPAY;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * Holds only the fragment; each getWeiXinOrder call creates a new OrderListener bound to it.
 */
public class URL_WEIXINPAY_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_WEIXINPAY_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getWeiXinOrder(ThirdPayParam thirdPayParam) {
        ActionController.postDate(aiFabaseFragment, URL_WXPAY.class, thirdPayParam, new OrderListener(aiFabaseFragment));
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
        public void onSuccess(Object o) {
            // The cast requires a ThirdPayResult; showUI runs before the base success handling.
            aiFabaseFragment.showUI((ThirdPayResult) o);
            super.onSuccess(o);
        }

        @Override
        public void onFailure(String s) {
            System.out.println();
            super.onFailure(s);
        }
    }
}
