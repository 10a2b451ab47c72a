/*
 * On a background thread, asks getResultWeb for the "URL_USER_REGISTER" action as a UserResult and
 * branches on its status code. On "success" it stores the result as Gson JSON under the UserResult
 * class name before calling sendDataSuccess; "referrer_not_found" goes to sendRegistFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_USER_REGISTER extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			UserResult baseResult = null;
			String url_map_action = "URL_USER_REGISTER";

			@Override
			public void run() {
				baseResult = (UserResult) getResultWeb(url_map_action, UserResult.class);
				if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
					setResultLocal(UserResult.class.getName(), UtilGsonTransform.toJson(baseResult), false);
					sendDataSuccess(baseResult);
				} else if (baseResult != null && "referrer_not_found".equals(baseResult.getStatusCode())) {
					sendRegistFailure(baseResult);
				} else {
					// A null result or any other status code lands here.
					sendDataFailure(baseResult);
				}
				super.run();
			}

		}.start();
	}
}
