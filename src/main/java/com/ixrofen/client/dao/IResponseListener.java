package com.ixrofen.client.dao;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * Outcome of a BaseDao request. onFailure gets the dao's ResponseError, or a null/unparsed
 * result when the answer could not be read.
 */
public interface IResponseListener {

    public void onStart();

    public void onSuccess(BaseResult result);

    public void onFailure(Object obj);
}
