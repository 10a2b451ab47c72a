package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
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
                    // Listeners are notified before the local copy is written. It goes under
                    // this action's own key, so the cached user result stays.
                    sendDataSuccess(baseResult);
                    setResultLocal(url_map_action, UtilGsonTransform.toJson(baseResult), false);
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
