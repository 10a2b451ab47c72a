/*
 * Obtains a LawyerInfoResult for the "URL_GET_LAWYER_INFO" action on a worker thread; on success
 * it reports the result and then stores its JSON locally under the UserResult class name, the same
 * key URL_GET_USERINFO writes.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.LawyerInfoResult;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_LAWYER_INFO extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {

            LawyerInfoResult baseResult = null;
            String url_map_action = "URL_GET_LAWYER_INFO";

            @Override
            public void run() {

                baseResult = getResultWeb(url_map_action, LawyerInfoResult.class);
                if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
                    sendDataSuccess(baseResult);
                    //保存用户信息
                    setResultLocal(UserResult.class.getName(), UtilGsonTransform.toJson(baseResult), false);
                } else {
                    // A failed result is not stored, so this code leaves the last saved entry
                    // under that key as it was.
                    sendDataFailure(baseResult);
                }
                super.run();
            }
        }.start();
    }
}
