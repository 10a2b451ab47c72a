/*
 * Loads a BidListResult for the lawyer competitive action on a new thread and reports it through
 * the success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.bid.BidListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_LAWYER_COMPETITIVE extends BaseManager {

	public void onExecute() {
		new Thread() {
			BidListResult baseResult = null;
			String url_map_action = "URL_LAWYER_COMPETITIVE";

			public void run() {
				// 网络进行获取
				baseResult = (BidListResult) getResultWeb(url_map_action,
						BidListResult.class);
				// The status is compared exactly, so any other value, or a null status code,
				// counts as failure.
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
