/*
 * On a background thread, asks getResultWeb for the "URL_USER_LOGIN" action as a UserResult. A
 * "success" status goes to sendDataSuccess, clears AppData.hasGetUserInfo, and stores the result
 * with setResultLocal as Gson JSON under the UserResult class name. A null result or any other
 * status goes to sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_USER_LOGIN extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			UserResult userResult = null;
			String url_map_action = "URL_USER_LOGIN";

			@Override
			public void run() {
				userResult = (UserResult) getResultWeb(url_map_action, UserResult.class);
				if (userResult != null && "success".equals(userResult.getStatusCode())) {
					sendDataSuccess(userResult);
					AppData.hasGetUserInfo = false;
					setResultLocal(UserResult.class.getName(), UtilGsonTransform.toJson(userResult), false);

				} else {
					sendDataFailure(userResult);
				}
				super.run();
			}

		}.start();
	}
}
