/*
 * Each onExecute starts a thread that fetches a ThirdPayResult for action key URL_BALANCE_PAY
 * through getResultWeb. It then hands the result to sendDataSuccess or sendDataFailure; nothing is
 * cached locally.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 余额支付
 */
public class URL_BALANCE_PAY extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {
            ThirdPayResult baseResult = null;
            String url_map_action = "URL_BALANCE_PAY";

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
