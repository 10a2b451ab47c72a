/*
 * Each onExecute starts a thread that fetches a UserFavoriteResult for action key
 * URL_GER_USER_FAVORITE through getResultWeb. It reports the result through sendDataSuccess or
 * sendDataFailure; the key string must match the spelling the URL lookup uses.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserFavoriteResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 获取用户收藏
 */
public class URL_GER_USER_FAVORITE extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {
            UserFavoriteResult baseResult = null;
            String url_map_action = "URL_GER_USER_FAVORITE";

            @Override
            public void run() {
                // The cast relies on getResultWeb returning an instance of the class passed in.
                baseResult = (UserFavoriteResult) getResultWeb(url_map_action, UserFavoriteResult.class);

                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    sendDataSuccess(baseResult);
                } else {
                    // Receives null when the fetch returned nothing.
                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
