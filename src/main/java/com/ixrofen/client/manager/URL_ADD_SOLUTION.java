/*
 * Each onExecute starts a thread that fetches an AddSolutionResult for action key URL_ADD_SOLUTION
 * through getResultWeb and reports it through sendDataSuccess or sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.question.AddSolutionResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 提交 方案到问题下 
 */
public class URL_ADD_SOLUTION extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			AddSolutionResult baseResult = null;
			String url_map_action = "URL_ADD_SOLUTION";

			@Override
			public void run() {
				// The cast relies on getResultWeb returning an instance of the class passed in.
				baseResult = (AddSolutionResult) getResultWeb(url_map_action, AddSolutionResult.class);

				if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
					
					sendDataSuccess(baseResult);
				} else {
					// Receives null when the fetch returned nothing.
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}
}
