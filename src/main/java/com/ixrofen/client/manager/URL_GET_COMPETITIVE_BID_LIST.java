/*
 * Loads a CompetitiveBidListResult for the "URL_GET_COMPETITIVE_BID_LIST" action on a new thread
 * and passes it to the success callback only when its status code is exactly "success".
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.bid.CompetitiveBidListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_COMPETITIVE_BID_LIST extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {
            CompetitiveBidListResult baseResult = null;
            String url_map_action = "URL_GET_COMPETITIVE_BID_LIST";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, CompetitiveBidListResult.class);
                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    sendDataSuccess(baseResult);
                } else {
                    // Reached both for a null result and for any other status code, so the failure
                    // callback may receive null.
                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
