/*
 * Paged request naming one bid by bid_id, which stays 0 until setBid_id is called.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 竞标列表参数
 */
public class CompetitiveBidListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int bid_id;

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }
}
