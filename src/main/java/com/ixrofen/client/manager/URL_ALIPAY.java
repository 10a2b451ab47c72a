/*
 * Each onExecute starts a thread that fetches a ThirdPayResult for action key URL_ALIPAY through
 * getResultWeb. It then hands the result to sendDataSuccess or sendDataFailure; nothing is cached
 * locally.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 支付宝支付
 */
public class URL_ALIPAY extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {
            ThirdPayResult baseResult = null;
            String url_map_action = "URL_ALIPAY";

            @Override
            public void run() {
                // The cast relies on getResultWeb returning an instance of the class passed in.
                baseResult = (ThirdPayResult) getResultWeb(url_map_action, ThirdPayResult.class);
                if (baseResult != null && "success".endsWith(baseResult.getStatusCode())) {
                    sendDataSuccess(baseResult);
                } else {
                    // Receives null when the fetch returned nothing.
                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
