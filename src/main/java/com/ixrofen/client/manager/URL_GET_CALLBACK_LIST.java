/*
 * Each onExecute starts a thread that fetches a CallbackResult for action key
 * URL_GET_CALLBACK_LIST through getResultWeb and reports it through sendDataSuccess or
 * sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.callback.CallbackResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 获取 我的回复列表 
 */
public class URL_GET_CALLBACK_LIST extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			CallbackResult baseResult = null;
			String url_get_callback_list = "URL_GET_CALLBACK_LIST";

			@Override
			public void run() {
				// The cast relies on getResultWeb returning an instance of the class passed in.
				baseResult = (CallbackResult) getResultWeb(url_get_callback_list, CallbackResult.class);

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
