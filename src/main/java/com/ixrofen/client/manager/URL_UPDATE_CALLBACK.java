/*
 * Sends the update-callback action on its own thread and reports the resulting BaseResult as a
 * success only when its status code equals "success".
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_UPDATE_CALLBACK extends BaseManager{

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_update_callback = "URL_UPDATE_CALLBACK";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(
						url_update_callback, BaseResult.class);
				if (baseResult != null
						&& "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					// Receives null when no result was returned.
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}

}
