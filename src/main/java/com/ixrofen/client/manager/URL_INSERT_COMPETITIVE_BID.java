/*
 * Sends the competitive-bid insert request off the calling thread; a result whose status code
 * equals "success" goes to sendDataSuccess, and anything else, including null, goes to
 * sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_INSERT_COMPETITIVE_BID extends BaseManager{

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_INSERT_COMPETITIVE_BID";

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
