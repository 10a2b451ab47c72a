/*
 * Updates the user's favourites on a new thread and passes the BaseResult to sendDataSuccess when
 * its status code is "success", otherwise to sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_UPDATE_USER_FAVORITE extends BaseManager {

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_UPDATE_USER_FAVORITE";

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
