/*
 * Sends updated lawyer confirmation info on a worker thread and reports the BaseResult to the
 * success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_UPDATE_LAWYER_AFFIRM_INFO extends BaseManager{

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_update_lawyer_affirm_info = "URL_UPDATE_LAWYER_AFFIRM_INFO";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(
						url_update_lawyer_affirm_info, BaseResult.class);
				// A null result, or any status other than "success", goes to failure.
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
