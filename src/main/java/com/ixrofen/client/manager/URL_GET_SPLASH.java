/*
 * Fetches a SplashResult for the "URL_GET_SPLASH" action on a worker thread, reports a successful
 * one and saves its JSON locally under the action name. When the fetch fails, the last saved copy
 * is read back and reported instead, so an earlier success can be used when the current result is
 * not.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.init.SplashResult;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_SPLASH extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {
            SplashResult baseResult = null;
            String url_map_action = "URL_GET_SPLASH";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, SplashResult.class);
                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    sendDataSuccess(baseResult);
                    setResultLocal(url_map_action, UtilGsonTransform.toJson(baseResult), false);
                } else {//第一步判断获取到的数据结果是否成功，第二步判断上次保存的数据是否可用
                    baseResult = getResultLocal(url_map_action, SplashResult.class, false);
                    if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                        sendDataSuccess(baseResult);
                    } else {
                        // If the saved copy is also null, neither callback runs for this call.
                        if (baseResult != null)
                            sendDataFailure(baseResult);
                    }
                }
                super.run();
            }
        }.start();
    }
}
