/*
 * Each onExecute starts a thread that fetches a BidListResult for action key URL_GET_BID_LIST
 * through getResultWeb. It reports the result through sendDataSuccess or sendDataFailure; nothing
 * is cached locally.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.bid.BidListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 获取竞价列表
 */
public class URL_GET_BID_LIST extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {
            BidListResult baseResult = null;
            String url_map_action = "URL_GET_BID_LIST";

            @Override
            public void run() {
                // The cast relies on getResultWeb returning an instance of the class passed in.
                baseResult = (BidListResult) getResultWeb(url_map_action, BidListResult.class);

                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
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
