/*
 * Read-only response wrapping one IEDetailVO, null unless filled from outside this class.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;

public class IEDetailInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private IEDetailVO ieDetail;

    public IEDetailVO getIeDetail() {
        return ieDetail;
    }

}
