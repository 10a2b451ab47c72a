/*
 * Response bundling one QuestionVO with a list of SolutionVO entries and a totalCount, so a single
 * object carries both the question and the solution list.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 回答列表
 */
public class SolutionListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private QuestionVO question;
    private List<SolutionVO> solutionList;
    private int totalCount;

    public QuestionVO getQuestion() {
        return question;
    }

    public List<SolutionVO> getSolutionList() {
        return solutionList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
