/*
 * Request parameter pairing reply content with a solution_id rather than a question_id; both are
 * set through setters with no validation.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 回答追问参数
 */
public class AddSolutionReplyParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int solution_id;
    private String content;

    public void setSolution_id(int solution_id) {
        this.solution_id = solution_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
