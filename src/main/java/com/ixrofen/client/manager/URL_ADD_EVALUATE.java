package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 提交评价
 */
public class URL_ADD_EVALUATE extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {
            BaseResult baseResult = null;
            String url_map_action = "URL_ADD_EVALUATE";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, BaseResult.class);
                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    // Listeners are notified before the local copy is written. The key is
                    // UserResult's class name, shared with URL_ADD_CASH_LOG, so the later write
                    // wins.
                    sendDataSuccess(baseResult);
                    setResultLocal(UserResult.class.getName(), UtilGsonTransform.toJson(baseResult), false);
                } else {
                    // A null result also goes to sendDataFailure, so failure handlers must accept
                    // null.
                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
