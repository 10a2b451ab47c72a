/*
 * Sends the competitive-bid update request on a new thread and routes the BaseResult to the
 * success or failure callback by its status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_UPDATE_COMPETITIVE_BID extends BaseManager {

	public void onExecute() {
		// The callbacks fire on this thread.
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_UPDATE_COMPETITIVE_BID";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(url_map_action,
						BaseResult.class);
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
