/*
 * Updates a consultation record on the server from a background thread and reports the BaseResult
 * to the success or failure callback according to its status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 更新咨询记录
 * @ClassName: URL_UPDATE_CONSULT_LOG
 * */
public class URL_UPDATE_CONSULT_LOG extends BaseManager{

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_update_consult_log = "URL_UPDATE_CONSULT_LOG";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(
						url_update_consult_log, BaseResult.class);
				// The comparison with "success" is exact and case-sensitive.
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
