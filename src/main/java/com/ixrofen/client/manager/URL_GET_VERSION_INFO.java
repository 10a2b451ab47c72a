/*
 * Fetches version information on a background thread and hands the VersionResult to the success or
 * failure callback of BaseManager.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.init.VersionResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_VERSION_INFO extends BaseManager {

	public void onExecute() {
		new Thread() {
			VersionResult baseResult = null;
			String url_get_version_info = "URL_GET_VERSION_INFO";

			public void run() {
				// 网络进行获取
				baseResult = (VersionResult) getResultWeb(
						url_get_version_info, VersionResult.class);
				// A null result short-circuits here, so sendDataFailure can receive null and has
				// to cope with it.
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
