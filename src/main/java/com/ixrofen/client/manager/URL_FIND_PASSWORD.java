/*
 * Each onExecute starts a thread that fetches a BaseResult for action key URL_FIND_PASSWORD
 * through getResultWeb. Success requires status "success"; nothing is stored locally.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 找回密码
 */
public class URL_FIND_PASSWORD extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_FIND_PASSWORD";

			@Override
			public void run() {
				baseResult = getResultWeb(url_map_action, BaseResult.class);

				if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					// Receives null when the fetch returned nothing, otherwise the result carrying
					// the server's status.
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}
}
