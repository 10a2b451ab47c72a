/*
 * Obtains a LoveListResult for the "URL_GET_LOVE_LIST" action on a new thread and routes it to
 * sendDataSuccess or sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.love.LoveListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_LOVE_LIST extends BaseManager {
	@Override
	public void onExecute() {
		 new Thread(){
			 LoveListResult baseResult = null;
			 
			String url_get_love_list = "URL_GET_LOVE_LIST" ; 
	        @Override  
	        public void run() {  
	            
	            baseResult = getResultWeb(url_get_love_list,LoveListResult.class);
				
			    
				// Equality with the literal keeps a null status code from throwing; it is treated
				// as failure.
				if (baseResult!=null && "success".equals( baseResult.getStatusCode())) {
					   sendDataSuccess(baseResult);
				}  else {
						sendDataFailure(baseResult);
				}
				super.run();
	        }
	    }.start();
		
	}
}
