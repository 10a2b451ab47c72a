/*
 * Turns a BaseResult into an error type and prompt text for failure listeners. A status code of
 * net_error or sys_error maps to NetworkError, and any other code maps to ServerError. The prompt
 * is copied from statusCodeInfo. A null result sets NetworkError and leaves any prompt from an
 * earlier call unchanged.
 */
package com.ixrofen.client.dao;

import com.ixrofen.base.vo.base.BaseResult;

public class ResponseError {
    private ErrorType errorType;
    private String errorPrompt;
    
    public ResponseError() {
        
    }
    
    public void handleErrorResult(BaseResult result) {
        if(result == null) {
            //json解析报错等原因
            errorType = ErrorType.ErrorType_NetworkError;
        }
        else {
            if("net_error".equals(result.getStatusCode()) || 
                    "sys_error".equals(result.getStatusCode())) {
                //无网络连接，网络超时
                errorType = ErrorType.ErrorType_NetworkError;
            }
            else {
                //server error
                errorType = ErrorType.ErrorType_ServerError;
            }
            errorPrompt = result.getStatusCodeInfo();
        }
    }
    
    public ErrorType getErrorType() {
        return errorType;
    }
    
    public String getErrorPrompt() {
        return errorPrompt;
    }
}
