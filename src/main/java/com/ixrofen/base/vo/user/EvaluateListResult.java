/*
 * Read-only response holding tag counts in tagList, one page of evaluations in evaluateList, and
 * two separate totals. There are no setters, so every field is filled from outside this class, as
 * by deserialization, and the lists stay null when not filled.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class EvaluateListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<EvaluateTagVO> tagList;
    private List<EvaluateVO> evaluateList;
    private int allTotalCount;
    private int totalCount;

    public List<EvaluateTagVO> getTagList() {
        return tagList;
    }

    public List<EvaluateVO> getEvaluateList() {
        return evaluateList;
    }

    public int getAllTotalCount() {
        return allTotalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
