/*
 * Paged request that adds lawyer_id and tag to what BasePageParam holds; when unset they stay 0
 * and null.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BasePageParam;

public class EvaluateListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int lawyer_id;
    private String tag;

    public void setLawyer_id(int lawyer_id) {
        this.lawyer_id = lawyer_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
