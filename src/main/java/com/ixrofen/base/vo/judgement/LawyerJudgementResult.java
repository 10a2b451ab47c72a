/*
 * Combines two lists in one BaseResult: per-case-type counts as LawyerAgencyCaseVO entries and
 * individual judgements as LawyerJudgementVO entries, plus two int totals. totalCount and
 * allTotalCount are stored on their own and are not derived from either list's size.
 */
package com.ixrofen.base.vo.judgement;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 律师判决案例
 */
public class LawyerJudgementResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<LawyerAgencyCaseVO> agencyCaseList;
    private List<LawyerJudgementVO> judgementList;
    private int totalCount;
    private int allTotalCount;

    public List<LawyerAgencyCaseVO> getAgencyCaseList() {
        return agencyCaseList;
    }

    public List<LawyerJudgementVO> getJudgementList() {
        return judgementList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAllTotalCount() {
        return allTotalCount;
    }
}
