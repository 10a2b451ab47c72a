/*
 * Runs getResultWeb for the "URL_GET_CASE_CLUE_LIST" action on a background thread and reports the
 * parsed CaseClueListResult through the inherited success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.clue.CaseClueListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_CASE_CLUE_LIST extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {
            CaseClueListResult baseResult = null;
            String url_map_action = "URL_GET_CASE_CLUE_LIST";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, CaseClueListResult.class);
                // Calling equals on the literal means a null status code counts as failure instead
                // of throwing.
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
