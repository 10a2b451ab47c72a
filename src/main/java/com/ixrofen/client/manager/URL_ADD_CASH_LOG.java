/*
 * Each onExecute starts a thread that fetches a UserResult through getResultWeb under the action
 * key URL_ADD_CASH_LOG. The thread then reports the result to the manager's listeners through
 * sendDataSuccess or sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 添加提现记录
 */
public class URL_ADD_CASH_LOG extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {
            UserResult baseResult = null;
            String url_add_cash_log = "URL_ADD_CASH_LOG";

            @Override
            public void run() {
                baseResult = (UserResult) getResultWeb(url_add_cash_log, UserResult.class);
                // Stored only after a successful status check.

                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    // The JSON copy is saved under the UserResult class name rather than the
                    // action key, and before the listeners are notified.
                    setResultLocal(UserResult.class.getName(), UtilGsonTransform.toJson(baseResult), false);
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
