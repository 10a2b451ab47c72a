/*
 * Adds one write-only int status filter to the paging fields inherited from BasePageParam; it
 * stays 0 if never set.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 律师竞标列表参数
 */
public class LawyerBidListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
