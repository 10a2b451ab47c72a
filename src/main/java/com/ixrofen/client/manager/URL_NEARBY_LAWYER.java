/*
 * Retrieves nearby lawyers as a NearbyLawyerResult on a worker thread and reports it to the
 * success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.search.NearbyLawyerResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_NEARBY_LAWYER extends BaseManager {

	public void onExecute() {
		// Running on its own thread keeps the network call off the caller, and results are
		// delivered from this thread.
		new Thread() {
			NearbyLawyerResult lawyerResult = null;
			String url_map_action = "URL_NEARBY_LAWYER";

			public void run() {
				// 网络进行获取
				lawyerResult = (NearbyLawyerResult) getResultWeb(url_map_action,
						NearbyLawyerResult.class);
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
