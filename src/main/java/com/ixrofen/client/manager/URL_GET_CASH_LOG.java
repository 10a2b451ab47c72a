/*
 * Obtains a UserCashResult for the "URL_GET_CASH_LOG" action off the calling thread and routes it
 * to sendDataSuccess or sendDataFailure by its status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserCashResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_CASH_LOG extends BaseManager {
    @Override
    public void onExecute() {
        // onExecute returns at once, and the result is handled later on this new thread.
        new Thread() {
            UserCashResult baseResult = null;
            String url_map_action = "URL_GET_CASH_LOG";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, UserCashResult.class);
                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    sendDataSuccess(baseResult);
                } else {
                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
