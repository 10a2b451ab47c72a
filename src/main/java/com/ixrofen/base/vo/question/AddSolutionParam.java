/*
 * Request parameter pairing answer content with the question_id it targets; question_id stays 0 if
 * its setter is never called.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 回答问题参数
 */
public class AddSolutionParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String content;
    private int question_id;

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }
}
