/*
 * Fetches a SolutionListResult for the "URL_GET_SOLUTION_LIST" action on a worker thread and
 * routes it to the inherited success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.question.SolutionListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * @类名 获取用户解决方案列表
 */
public class URL_GET_SOLUTION_LIST extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			SolutionListResult baseResult = null;
			String url_map_action = "URL_GET_SOLUTION_LIST";
			@Override
			public void run() {
				baseResult = getResultWeb(url_map_action, SolutionListResult.class);
				// Null status codes fail here without throwing, since equals is called on the
				// literal.
				if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}
}
