/*
 * On a background thread, asks getResultWeb for the "URL_USER_CONSULT" action as a
 * LawyerConsultResult and reports it through sendDataSuccess when its status code equals
 * "success", otherwise through sendDataFailure, which may then receive null.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_USER_CONSULT extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			LawyerConsultResult baseResult = null;
			String url_user_consult = "URL_USER_CONSULT";

			@Override
			public void run() {
				baseResult = (LawyerConsultResult) getResultWeb(url_user_consult, LawyerConsultResult.class);
				if (baseResult != null && "success".equals(baseResult.getStatusCode())) {
					sendDataSuccess(baseResult);
				} else {
					sendDataFailure(baseResult);
				}
				super.run();
			}

		}.start();

	}
}
