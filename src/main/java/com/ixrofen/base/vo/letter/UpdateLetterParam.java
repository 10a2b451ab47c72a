/*
 * Carries a letter id and an int lawyer_affirm value as a BaseParam; both are only written through
 * setters in this class.
 */
package com.ixrofen.base.vo.letter;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 更新律师函参数
 */
public class UpdateLetterParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int letter_id;
    private int lawyer_affirm;

    public void setLetter_id(int letter_id) {
        this.letter_id = letter_id;
    }

    public void setLawyer_affirm(int lawyer_affirm) {
        this.lawyer_affirm = lawyer_affirm;
    }
}
