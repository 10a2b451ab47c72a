/*
 * Carries one BidVO alongside a list of CompetitiveBidVO. Either one may be null when absent, and
 * totalCount is stored separately from the list's size.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 竞标列表
 */
public class CompetitiveBidListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private BidVO bid;
    private List<CompetitiveBidVO> competitiveBidList;
    private int totalCount;

    public BidVO getBid() {
        return bid;
    }

    public List<CompetitiveBidVO> getCompetitiveBidList() {
        return competitiveBidList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
