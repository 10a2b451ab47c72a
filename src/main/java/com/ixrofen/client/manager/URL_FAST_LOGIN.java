/*
 * Each onExecute starts a thread that fetches a UserResult for action key URL_FAST_LOGIN through
 * getResultWeb. It reports success only for status "success"; the result is not stored here.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 会员登录
 */
public class URL_FAST_LOGIN extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			UserResult baseResult = null;
			String url_fast_login = "URL_FAST_LOGIN";

			@Override
			public void run() {
				baseResult = (UserResult) getResultWeb(url_fast_login, UserResult.class);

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
