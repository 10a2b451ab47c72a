/*
 * Fetches home-page data as an IndexResult_2_3_0 on a background thread, reports it, and on
 * success also stores its JSON locally under the same action key.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.index.IndexResult_2_3_0;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * 获取首页信息
 * @ClassName: URL_INDEX_1_0_0
 * */
public class URL_INDEX_1_0_0 extends BaseManager{

	public void onExecute() {
		new Thread() {
			IndexResult_2_3_0 indexResult_1_0_0 = null;
			String url_map_action = "URL_INDEX_2_3_0";

			public void run() {
				// 网络进行获取
				indexResult_1_0_0 = (IndexResult_2_3_0) getResultWeb(
						url_map_action, IndexResult_2_3_0.class);
				if (indexResult_1_0_0 != null
						&& "success".equals(indexResult_1_0_0.getStatusCode())) {
					sendDataSuccess(indexResult_1_0_0);
					// Runs after the success callback, so listeners are notified before the local
					// copy is written; a failed fetch never overwrites the stored data.
					setResultLocal(url_map_action, UtilGsonTransform.toJson(indexResult_1_0_0), false);
				} else {
					sendDataFailure(indexResult_1_0_0);
				}
				super.run();
			}
		}.start();
	}

}
