/*
 * On a background thread, asks getResultWeb for the "URL_USER_LOGIN_OUT" action as a BaseResult
 * and passes it to sendDataSuccess only when its status code equals "success"; otherwise
 * sendDataFailure gets it, possibly null.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_USER_LOGIN_OUT extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_user_login_out = "URL_USER_LOGIN_OUT";

			@Override
			public void run() {
				baseResult = (BaseResult) getResultWeb(url_user_login_out, BaseResult.class);
				if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					sendDataFailure(baseResult);
				}
				super.run();
			}

		}.start();

	}
}
