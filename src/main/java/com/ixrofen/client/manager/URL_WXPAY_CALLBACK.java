/*
 * On a background thread, asks getResultWeb for the "URL_WXPAY_CALLBACK" action as a BaseResult
 * and hands it to sendDataSuccess, or to sendDataFailure when it is null or the status check
 * fails.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_WXPAY_CALLBACK extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_wxpay_callback = "URL_WXPAY_CALLBACK";

			@Override
			public void run() {
				baseResult = (BaseResult) getResultWeb(url_wxpay_callback, BaseResult.class);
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
