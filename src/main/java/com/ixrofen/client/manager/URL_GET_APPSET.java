/*
 * Each onExecute starts a thread that fetches an AppSetResult for action key URL_GET_APPSET
 * through getResultWeb. It reports success only for status "success", and failure otherwise.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_APPSET  extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			AppSetResult appSetResult = null;
			String url_get_appset = "URL_GET_APPSET";

			@Override
			public void run() {
				appSetResult = (AppSetResult) getResultWeb(url_get_appset, AppSetResult.class);
				
				if (appSetResult != null && "success".equals(appSetResult.getStatusCode())) {
					
					sendDataSuccess(appSetResult);
				} else {
					// Receives null when the fetch returned nothing.
					sendDataFailure(appSetResult);
				}
				super.run();
			}
		}.start();
	}
	
}
