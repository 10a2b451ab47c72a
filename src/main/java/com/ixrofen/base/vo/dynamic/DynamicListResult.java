/*
 * List result that combines DynamicVO rows, one LawyerVO and a totalCount. The lawyer is a single
 * object alongside the list and is not tied to any row.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import java.util.List;

/**
 * 动态列表
 */
public class DynamicListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<DynamicVO> dynamicList;
    private LawyerVO lawyer;
    private int totalCount;

    public List<DynamicVO> getDynamicList() {
        return dynamicList;
    }

    public LawyerVO getLawyer() {
        return lawyer;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
