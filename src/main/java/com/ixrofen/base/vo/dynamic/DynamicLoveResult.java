/*
 * Result object listing LoveVO entries with a totalCount. The entry type comes from the love
 * package, not the dynamic one.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.love.LoveVO;
import java.util.List;

/**
 * 动态打赏列表
 */
public class DynamicLoveResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<LoveVO> dynamicLoveList;
    private int totalCount;

    public List<LoveVO> getDynamicLoveList() {
        return dynamicLoveList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
