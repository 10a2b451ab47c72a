/*
 * Obtains a QuestionListResult for the "URL_GET_QUESTION_LIST" action on a background thread and
 * reports it by status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.question.QuestionListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * @类名 获取用户问题列表
 */
public class URL_GET_QUESTION_LIST extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			QuestionListResult baseResult = null;
			String url_map_action = "URL_GET_QUESTION_LIST";
			@Override
			public void run() {
				baseResult = getResultWeb(url_map_action, QuestionListResult.class);
				if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					// A null result is forwarded as null, and so is any result whose status is not
					// "success".
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}
}
