/*
 * One page of bids added to BaseResult's status fields. totalCount is stored separately from the
 * list, so it need not equal bidList's size, and bidList is null when absent.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 委托列表
 */
public class BidListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<BidVO> bidList;
    private int totalCount;

    public List<BidVO> getBidList() {
        return bidList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
