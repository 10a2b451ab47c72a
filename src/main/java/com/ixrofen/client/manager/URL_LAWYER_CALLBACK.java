/*
 * Calls the lawyer callback action on a background thread; when the returned BaseResult reports
 * "success" it goes to sendDataSuccess, otherwise to sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 律师回调接口
 * @ClassName: URL_LAWYER_CALLBACK
 * */
public class URL_LAWYER_CALLBACK extends BaseManager{

	public void onExecute() {
		new Thread() {
			BaseResult baseResult = null;
			String url_map_action = "URL_LAWYER_CALLBACK";

			public void run() {
				// 网络进行获取
				baseResult = (BaseResult) getResultWeb(url_map_action,
						BaseResult.class);
				if (baseResult != null
						&& "success".equals(baseResult.getStatusCode())) {
					// Called from the worker thread, not from the thread that invoked onExecute.
					sendDataSuccess(baseResult);
				} else {
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}

}
