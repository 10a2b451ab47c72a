/*
 * Updates a competitive bid's payment on a background thread and hands the BaseResult to
 * sendDataSuccess or sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_UPDATE_COMPETITIVE_BID_PAYMENT extends BaseManager{

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_update_competitive_bid_payment = "URL_UPDATE_COMPETITIVE_BID_PAYMENT";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(
						url_update_competitive_bid_payment, BaseResult.class);
				if (baseResult != null
						&& "success".endsWith(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					// This branch is taken for a null result as well, which is passed through
					// unchanged.
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}

}
