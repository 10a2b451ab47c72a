/*
 * Runs the "URL_GET_EVALUATE_LIST" action through getResultWeb on a worker thread and forwards the
 * EvaluateListResult to the success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.EvaluateListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_EVALUATE_LIST extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {

            EvaluateListResult EvaluateList = null;

            String url_get_evaluate_list = "URL_GET_EVALUATE_LIST";

            @Override
            public void run() {

                // onExecute does not wait for this call; it only starts the thread.
                EvaluateList = getResultWeb(url_get_evaluate_list,
                        EvaluateListResult.class);

                if (EvaluateList != null && "success".equals(EvaluateList.getStatusCode())) {
                    sendDataSuccess(EvaluateList);
                } else {
                    // A null result goes to sendDataFailure as null.
                    sendDataFailure(EvaluateList);
                }
                super.run();

            }

        }.start();
    }
}
