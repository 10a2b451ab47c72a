/*
 * Posts a legal-aid insert request on a new thread and routes the returned BaseResult to the
 * success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_INSERT_LEGAL_AID extends BaseManager {

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_INSERT_LEGAL_AID";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(url_map_action,
						BaseResult.class);
				// The null check must come first, because calling getStatusCode on a missing
				// result would throw on this thread.
				if (baseResult != null
						&& "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}

}
