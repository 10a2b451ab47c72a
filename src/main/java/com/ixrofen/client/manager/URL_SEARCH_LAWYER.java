/*
 * Runs a lawyer search on a worker thread and reports the SearchLawyerResult to the success
 * callback when its status code is "success", otherwise to the failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.search.SearchLawyerResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_SEARCH_LAWYER extends BaseManager {

	public void onExecute() {
		new Thread() {
			SearchLawyerResult lawyerResult = null;
			String url_map_action = "URL_SEARCH_LAWYER";

			public void run() {
				// 网络进行获取
				lawyerResult = (SearchLawyerResult) getResultWeb(url_map_action,
						SearchLawyerResult.class);
				if (lawyerResult != null
						&& "success".equals(lawyerResult.getStatusCode())) {
					sendDataSuccess(lawyerResult);
				} else {
					sendDataFailure(lawyerResult);
				}
				super.run();
			}
		}.start();
	}

}
