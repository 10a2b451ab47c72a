/*
 * Asks the server to update a message session on a background thread and reports the BaseResult
 * through the success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 服务器修改消息会话详情
 * @ClassName: URL_UPDATE_MESSAGE
 * */
public class URL_UPDATE_MESSAGE extends BaseManager{

	@Override
	public void onExecute() {
		// onExecute returns right after starting the thread, and nothing here waits for the reply.
		new Thread() {
			BaseResult baseResult = null;
			String url_update_message = "URL_UPDATE_MESSAGE";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(url_update_message,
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
