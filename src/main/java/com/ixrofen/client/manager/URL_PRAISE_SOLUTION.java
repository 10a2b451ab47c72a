/*
 * Sends the praise-solution action on a background thread and expects a SolutionListResult back,
 * which is reported to the success or failure callback by its status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.question.SolutionListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_PRAISE_SOLUTION extends BaseManager {

	public void onExecute() {
		new Thread() {
			SolutionListResult baseResult = null;
			String url_map_action = "URL_PRAISE_SOLUTION";

			public void run() {
				// 网络进行获取
				baseResult = (SolutionListResult) getResultWeb(url_map_action,
						SolutionListResult.class);
				// A null result and a non-"success" result both take the failure path.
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
