/*
 * Carries lawyer_id and is the only parameter class here that also has a getter, so its value can
 * be read back before sending.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class UserFavoriteParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int lawyer_id;

    public int getLawyer_id() {
        return lawyer_id;
    }

    public void setLawyer_id(int lawyer_id) {
        this.lawyer_id = lawyer_id;
    }

}
