/*
 * Obtains a FaqResult for the "URL_GET_FAQ_LIST" action on a background thread and reports it by
 * status code to the inherited callbacks.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.other.FaqResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_FAQ_LIST extends BaseManager {
	@Override
	public void onExecute() {
        new Thread() {
            FaqResult baseResult = null;
            String url_map_action = "URL_GET_FAQ_LIST";
            @Override
            public void run() {
                baseResult =  getResultWeb(url_map_action,FaqResult.class);
                // Only the exact, case-sensitive code "success" counts; anything else, or a null
                // result, is a failure.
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
