/*
 * Request parameter naming both a question_id and a solution_id; each is an int set through its
 * own setter and is 0 when omitted.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 付费追问申请参数
 */
public class QuestionPayApplyParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int question_id;
    private int solution_id;

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setSolution_id(int solution_id) {
        this.solution_id = solution_id;
    }
}
