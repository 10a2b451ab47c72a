/*
 * Response with a rankRemind string, a LawyerVO list, a totalCount and a currentRank, all
 * read-only here.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import java.util.List;

public class SearchLawyerResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String rankRemind;
    private List<LawyerVO> lawyerList;
    private int totalCount;
    /**
     * An int, so an unassigned value reads 0; the class does not tie it to any position in
     * lawyerList.
     */
    private int currentRank;

    public String getRankRemind() {
        return rankRemind;
    }

    public List<LawyerVO> getLawyerList() {
        return lawyerList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurrentRank() {
        return currentRank;
    }

}
