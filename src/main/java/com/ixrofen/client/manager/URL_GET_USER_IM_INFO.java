/*
 * Loads a UserIMInfoResult for the "URL_GET_USER_IM_INFO" action on a background thread and
 * forwards it to sendDataSuccess or sendDataFailure by its status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserIMInfoResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * @类名 获取用户IM信息
 */
public class URL_GET_USER_IM_INFO extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {
            UserIMInfoResult baseResult = null;
            String url_map_action = "URL_GET_USER_IM_INFO";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, UserIMInfoResult.class);
                // Checking null first avoids reading the status of a missing result; the
                // literal-first equals also tolerates a null code.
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
