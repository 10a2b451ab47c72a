/*
 * On a background thread, asks getResultWeb for the "URL_WXPAY" action as a ThirdPayResult and
 * hands it to sendDataSuccess, or to sendDataFailure when it is null or the status check fails.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.pay.ThirdPayResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_WXPAY extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			ThirdPayResult baseResult = null;
			String url_map_action = "URL_WXPAY";

			@Override
			public void run() {
				baseResult = (ThirdPayResult) getResultWeb(url_map_action, ThirdPayResult.class);
				if (baseResult != null && "success".endsWith(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					sendDataFailure(baseResult);
				}
				super.run();
			}

		}.start();
	}
}
