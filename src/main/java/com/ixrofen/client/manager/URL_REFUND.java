/*
 * Submits a refund request on a background thread and reports the returned BaseResult to the
 * success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_REFUND extends BaseManager {

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_REFUND";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(url_map_action,
						BaseResult.class);
				if (baseResult != null
						&& "success".endsWith(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					// A null result reaches this branch too and is passed on as null.
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}

}
