/*
 * Obtains a NewsListResult for the "URL_GET_NEWS_LIST" action on a worker thread and passes it to
 * the success or failure callback.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.news.NewsListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_NEWS_LIST extends BaseManager {
	@Override
	public void onExecute() {
		 new Thread(){
			 NewsListResult baseResult = null;
			 
			String url_map_action = "URL_GET_NEWS_LIST" ; 
	        @Override  
	        public void run() {  
	            
	            baseResult = getResultWeb(url_map_action,NewsListResult.class);
				
			    
				if (baseResult!=null && "success".equals( baseResult.getStatusCode())) {
					   sendDataSuccess(baseResult);
				}  else {
						// Covers both a null result and any status other than "success".
						sendDataFailure(baseResult);
				}
				super.run();
	        }
	    }.start();
		
	}
}
