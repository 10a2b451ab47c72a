/*
 * Response for a question list that holds the QuestionVO entries, a totalCount and a
 * last_question_id, all read-only here.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 问题列表
 */
public class QuestionListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<QuestionVO> questionList;
    /**
     * totalCount is stored separately from questionList, and this class does not keep it equal to
     * the list's size.
     */
    private int totalCount;
    /**
     * Same field name as in NoticeListResult; in both classes it is an int that defaults to 0.
     */
    private int last_question_id;

    public List<QuestionVO> getQuestionList() {
        return questionList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getLast_question_id() {
        return last_question_id;
    }
}
