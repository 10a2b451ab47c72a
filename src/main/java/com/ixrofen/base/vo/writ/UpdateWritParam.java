/*
 * Carries writ_id and lawyer_affirm through setters only; both default to 0 when unset, and
 * lawyer_affirm is an int code with no range checked. WritVO reports a field of the same name.
 */
package com.ixrofen.base.vo.writ;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 更新文书服务参数
 */
public class UpdateWritParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int writ_id;
    private int lawyer_affirm;

    public void setWrit_id(int writ_id) {
        this.writ_id = writ_id;
    }

    public void setLawyer_affirm(int lawyer_affirm) {
        this.lawyer_affirm = lawyer_affirm;
    }
}
