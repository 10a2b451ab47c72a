/*
 * Notifies the server of a lawyer's prepaid confirmation on a background thread and passes the
 * BaseResult to the success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 律师确认预付，通知服务器
 * 
 * @ClassName: URL_LAWYER_AFFIRM_PREPAID
 * */
public class URL_LAWYER_AFFIRM_PREPAID extends BaseManager {

	public void onExecute() {
		// Each onExecute call starts its own thread, so repeated calls send repeated requests with
		// no ordering between them.
		new Thread() {
			BaseResult baseResult = null;
			String url_lawyer_affirm_prepaid = "URL_LAWYER_AFFIRM_PREPAID";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(
						url_lawyer_affirm_prepaid, BaseResult.class);
				if (baseResult != null
						&& "success".endsWith(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}

}
