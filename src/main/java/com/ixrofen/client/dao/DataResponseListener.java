package com.ixrofen.client.dao;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * Outcome of a BaseDao request together with the request key, so one listener can serve
 * several requests.
 */
public interface DataResponseListener {

    public void onSuccess(BaseResult result, String src);

    public void onFailure(BaseResult result, String src);
}
