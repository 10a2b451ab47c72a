/*
 * Updates user info on a background thread; on success it caches the UserResult as JSON, stores it
 * in StaticConstant and then notifies the success callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_UPDATE_USER_INFO extends BaseManager {

	public void onExecute() {
		new Thread() {
			UserResult userResult = null;
			String url_map_action = "URL_UPDATE_USER_INFO";

			public void run() {
				// 网络进行获取
				userResult = (UserResult) getResultWeb(url_map_action,
						UserResult.class);
				if (userResult != null
						&& "success".equals(userResult.getStatusCode())) {
					// The result is saved under the class name rather than the action key, and
					// before sendDataSuccess, so listeners find the new user info already stored.
					setResultLocal(UserResult.class.getName(),
							UtilGsonTransform.toJson(userResult), false);
					StaticConstant.setUserInfoResult(userResult);
					sendDataSuccess(userResult);
				} else {
					sendDataFailure(userResult);
				}
				super.run();
			}
		}.start();
	}

}
