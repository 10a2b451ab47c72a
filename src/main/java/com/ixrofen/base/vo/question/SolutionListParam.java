/*
 * Paged request parameter that adds three ints, question_id, partner_question_id and lawyer_self,
 * each 0 when its setter is not called.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 回答列表参数
 */
public class SolutionListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int question_id;
    /**
     * Held alongside question_id; this class neither requires one of the two nor makes them
     * mutually exclusive.
     */
    private int partner_question_id;
    private int lawyer_self;

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setPartner_question_id(int partner_question_id) {
        this.partner_question_id = partner_question_id;
    }

    public void setLawyer_self(int lawyer_self) {
        this.lawyer_self = lawyer_self;
    }
}
