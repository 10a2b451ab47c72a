/*
 * Sends the bid-insert request on a background thread and reports the BaseResult to the success or
 * failure callback depending on its status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_INSERT_BID extends BaseManager {

	public void onExecute() {
		// onExecute returns at once, and the callbacks run on this new thread.
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_INSERT_BID";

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
