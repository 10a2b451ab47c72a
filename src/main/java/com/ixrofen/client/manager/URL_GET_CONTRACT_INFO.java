/*
 * Fetches a ContractResult for the "URL_GET_CONTRACT_INFO" action on a background thread and
 * reports it through sendDataSuccess or sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.contract.ContractResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_CONTRACT_INFO extends BaseManager {

    @Override
    public void onExecute() {

        new Thread() {
            // Held as a field of the anonymous Thread, so each onExecute call gets its own result
            // slot.
            ContractResult contractResult = null;

            String url_get_contract_info = "URL_GET_CONTRACT_INFO";

            @Override
            public void run() {
                contractResult = getResultWeb(url_get_contract_info, ContractResult.class);
                if (contractResult != null
                        && "success".equals(contractResult.getStatusCode())) {
                    sendDataSuccess(contractResult);
                } else {
                    sendDataFailure(contractResult);
                }
                // No Runnable is given to this Thread, so Thread.run here has nothing to run.
                super.run();
            }

        }.start();

    }
}
