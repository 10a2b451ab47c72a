/*
 * Read-only response wrapping one EvaluateVO, which stays null unless filled from outside this
 * class, as by deserialization.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;

public class EvaluateInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private EvaluateVO evaluate;

    public EvaluateVO getEvaluate() {
        return evaluate;
    }

}
