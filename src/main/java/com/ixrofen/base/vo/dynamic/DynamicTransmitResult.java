/*
 * Result object whose list holds DynamicVO entries, the same type the main list result uses,
 * together with a totalCount.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 动态转发列表
 */
public class DynamicTransmitResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<DynamicVO> dynamicTransmitList;
    private int totalCount;

    public List<DynamicVO> getDynamicTransmitList() {
        return dynamicTransmitList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
