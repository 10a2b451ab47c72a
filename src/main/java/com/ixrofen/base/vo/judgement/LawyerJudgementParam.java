/*
 * Paged request parameters (BasePageParam) carrying a lawyer id and a case type name; both are
 * written through setters and have no getters in this class.
 */
package com.ixrofen.base.vo.judgement;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 律师判决案例参数
 */
public class LawyerJudgementParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int lawyer_id;
    private String case_type_name;

    public void setLawyer_id(int lawyer_id) {
        this.lawyer_id = lawyer_id;
    }

    public void setCase_type_name(String case_type_name) {
        this.case_type_name = case_type_name;
    }
}
