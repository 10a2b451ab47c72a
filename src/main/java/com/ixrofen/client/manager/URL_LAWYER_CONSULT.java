/*
 * Fetches the lawyer consultation list as a LawyerConsultResult on a background thread and passes
 * it to the success or failure callback by its status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 获取律师服务咨询列表
 * @ClassName: URL_LAWYER_CONSULT
 * */
public class URL_LAWYER_CONSULT extends BaseManager{

	public void onExecute() {
		new Thread() {
			LawyerConsultResult baseResult = null;
			String url_map_action = "URL_LAWYER_CONSULT";

			public void run() {
				// 网络进行获取
				baseResult = (LawyerConsultResult) getResultWeb(url_map_action,
						LawyerConsultResult.class);
				if (baseResult != null
						&& "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					// Also reached when no result came back, with null as the argument.
					sendDataFailure(baseResult);
				}
				super.run();
			}
		}.start();
	}

}
