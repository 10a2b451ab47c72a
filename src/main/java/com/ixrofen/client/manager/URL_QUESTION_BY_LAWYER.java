/*
 * Fetches a QuestionListResult for the question-by-lawyer action on a new thread and routes it to
 * sendDataSuccess or sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.question.QuestionListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_QUESTION_BY_LAWYER extends BaseManager {

	public void onExecute() {
		new Thread() {
			QuestionListResult baseResult = null;
			// This is the action key passed to getResultWeb, and it is the same text as the class
			// name.
			String url_map_action = "URL_QUESTION_BY_LAWYER";

			public void run() {
				// 网络进行获取
				baseResult = (QuestionListResult) getResultWeb(url_map_action,
						QuestionListResult.class);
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
