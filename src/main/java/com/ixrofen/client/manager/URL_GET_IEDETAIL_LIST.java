/*
 * Fetches an IEDetailListResult for the "URL_GET_IEDETAIL_LIST" action on a new thread and hands
 * it to sendDataSuccess or sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.IEDetailListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_IEDETAIL_LIST extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {
            IEDetailListResult baseResult = null;
            String url_get_iedetail_list = "URL_GET_IEDETAIL_LIST";

            @Override
            public void run() {
                baseResult = getResultWeb(url_get_iedetail_list, IEDetailListResult.class);

                // The null check must come first, or reading the status code of a null result
                // would throw.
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
