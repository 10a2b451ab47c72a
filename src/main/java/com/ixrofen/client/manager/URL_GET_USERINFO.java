/*
 * Fetches a UserResult for the "URL_GET_USERINFO" action on a worker thread. On success it updates
 * StaticConstant's user info and the local copy keyed by the UserResult class name before
 * reporting, so success listeners see the new state. On "userInvalid" it clears the user info and
 * deletes the user's local file before reporting failure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilFileManage;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

import java.io.File;

public class URL_GET_USERINFO extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {
            UserResult baseResult = null;
            String url_map_action = "URL_GET_USERINFO";

            @Override
            public void run() {
                baseResult = getResultWeb(url_map_action, UserResult.class);
                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    //保存用户信息
                    StaticConstant.setUserInfoResult(baseResult);
                    setResultLocal(UserResult.class.getName(), UtilGsonTransform.toJson(baseResult), false);
                    sendDataSuccess(baseResult);
                } else {
                    if (baseResult != null && "userInvalid".equals(baseResult.getStatusCode())) {//账号失效
                        StaticConstant.setUserInfoResult(null);
                        // The path is AppData.filePath followed directly by the user_id from
                        // param, with no separator added here.
                        File file = new File(AppData.filePath + param.getBaseInfo().getUser_id());
                        if (file.exists()) {
                            UtilFileManage.delete(file);
                        }
                    }

                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
