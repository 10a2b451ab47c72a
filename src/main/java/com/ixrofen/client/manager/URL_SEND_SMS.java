/*
 * Asks the server to send an SMS via a background thread and passes the BaseResult to the success
 * or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 发送短信接口
 * @ClassName: URL_SEND_SMS
 * */
public class URL_SEND_SMS extends BaseManager{

	public void onExecute() {
		// onExecute does not wait, so the outcome arrives later through the callbacks.
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_SEND_SMS";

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
