/*
 * Result object holding CaseClueVO entries and a totalCount. The getter returns the stored list
 * reference itself, not a copy.
 */
package com.ixrofen.base.vo.clue;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class CaseClueListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<CaseClueVO> caseClueList;
    private int totalCount;

    public List<CaseClueVO> getCaseClueList() {
        return caseClueList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
