/*
 * Carries one lawyer id as a plain BaseParam; it is set through its setter and not read back
 * within this class.
 */
package com.ixrofen.base.vo.judgement;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 律师胜诉率参数
 */
public class LawyerWinLawsuitParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int lawyer_id;

    public void setLawyer_id(int lawyer_id) {
        this.lawyer_id = lawyer_id;
    }
}
