/*
 * Obtains a ContractListResult for the "URL_GET_CONTRACT_LIST" action on a new thread;
 * URL_GET_USER_CONTRACT_LIST uses the same result type under a different action key.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.contract.ContractListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_CONTRACT_LIST extends BaseManager {
    @Override
    public void onExecute() {

        new Thread() {

            ContractListResult contractListResult = null;

            String url_get_contract_list = "URL_GET_CONTRACT_LIST";

            @Override
            public void run() {
                contractListResult = getResultWeb(url_get_contract_list, ContractListResult.class);

                // A status such as "failed" or a null status code falls through to the failure
                // branch.
                if (contractListResult != null && "success".equals(contractListResult.getStatusCode())) {
                    sendDataSuccess(contractListResult);
                } else {
                    sendDataFailure(contractListResult);
                }
                super.run();
            }

        }.start();

    }
}
