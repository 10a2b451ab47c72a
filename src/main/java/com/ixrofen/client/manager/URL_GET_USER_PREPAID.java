/*
 * Obtains a UserPrepaidResult for the "URL_GET_USER_PREPAID" action on a worker thread and reports
 * it through the inherited success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserPrepaidResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_USER_PREPAID extends BaseManager {
    @Override
    public void onExecute() {
        // onExecute returns as soon as this thread starts.
        new Thread() {
            UserPrepaidResult baseResult = null;
            String url_map_action = "URL_GET_USER_PREPAID";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, UserPrepaidResult.class);
                if (baseResult != null && "success".endsWith(baseResult.getStatusCode())) {
                    sendDataSuccess(baseResult);
                } else {
                    // A null result reaches sendDataFailure as null.
                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
