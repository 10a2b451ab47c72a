/*
 * Request parameter carrying four ints, evaluate_source, lawyer_id, source_id and evaluate, plus a
 * content string, each set by its own setter.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class AddEvaluateParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int evaluate_source;
    private int lawyer_id;
    private int source_id;
    /**
     * An int whose setter applies no range, so any value, including 0 or a negative one, is
     * stored.
     */
    private int evaluate;
    private String content;

    public void setEvaluate_source(int evaluate_source) {
        this.evaluate_source = evaluate_source;
    }

    public void setLawyer_id(int lawyer_id) {
        this.lawyer_id = lawyer_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
