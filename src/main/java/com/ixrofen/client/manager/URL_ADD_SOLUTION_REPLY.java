/*
 * Each onExecute starts a thread that fetches a BaseResult for action key URL_ADD_SOLUTION_REPLY
 * through getResultWeb. It reports success only for status "success", and failure otherwise.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 提交方案回复
 */
public class URL_ADD_SOLUTION_REPLY extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_add_solution_reply = "URL_ADD_SOLUTION_REPLY";

			@Override
			public void run() {
				baseResult = getResultWeb(url_add_solution_reply, BaseResult.class);
				if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					// Receives null when the fetch returned nothing, otherwise the result carrying
					// the server's status.
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}
}
