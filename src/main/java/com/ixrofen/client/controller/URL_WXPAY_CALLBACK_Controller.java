/*
 * Sends a pay callback request with URL_WXPAY_CALLBACK for one fragment and, on success, passes
 * the BaseResult to the fragment's weiXinCallBack instead of showUI. This keeps this response
 * separate from any showUI handling the same fragment has. A progress dialog is shown on start,
 * and failures reach only BaseResultListener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.pay.WXPayCallBackParam;
import com.ixrofen.client.manager.URL_WXPAY_CALLBACK;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_WXPAY_CALLBACK_Controller {
    private AiFabaseFragment aiFabaseFragment;

    public URL_WXPAY_CALLBACK_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getWeiXinCallBack(WXPayCallBackParam wxPayCallBackParam) {
        ActionController.postDate(aiFabaseFragment, URL_WXPAY_CALLBACK.class, wxPayCallBackParam, new OrderListener(aiFabaseFragment));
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
            // Runs before the base success handling; the cast requires a BaseResult or subclass.
            aiFabaseFragment.weiXinCallBack((BaseResult) o);
            super.onSuccess(o);
        }

        @Override
        public void onFailure(String s) {
            super.onFailure(s);
        }
    }
}
