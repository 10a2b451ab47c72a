/*
 * Fetches a RemindResult for the "URL_GET_USER_REMIND" action on a background thread and passes it
 * to the success callback only when its status code equals "success".
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.message.RemindResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * @类名 律师的消息提示数量
 */
public class URL_GET_USER_REMIND extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {
            RemindResult baseResult = null;
            String url_map_action = "URL_GET_USER_REMIND";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, RemindResult.class);
                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    sendDataSuccess(baseResult);
                } else {
                    // Otherwise, including when the result is null, the failure callback receives
                    // it.
                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
