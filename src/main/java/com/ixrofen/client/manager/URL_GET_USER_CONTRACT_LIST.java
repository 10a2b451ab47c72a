/*
 * Obtains a ContractListResult for the "URL_GET_USER_CONTRACT_LIST" action on a new thread and
 * reports it by status code; URL_GET_CONTRACT_LIST parses the same type for a different action
 * key.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.contract.ContractListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 展示用户合同列表
 */

public class URL_GET_USER_CONTRACT_LIST extends BaseManager {
    @Override
    public void onExecute() {

        new Thread(){
            ContractListResult listResult = null;
            String url_get_user_contract_list = "URL_GET_USER_CONTRACT_LIST";
            @Override
            public void run() {
                listResult = getResultWeb(url_get_user_contract_list,ContractListResult.class);
                // A null result or a null status code takes the failure branch.
                if (listResult != null && "success".equals(listResult.getStatusCode())) {
                    sendDataSuccess(listResult);
                }else {
                    sendDataFailure(listResult);
                }
                super.run();
            }
        }.start();
    }
}
