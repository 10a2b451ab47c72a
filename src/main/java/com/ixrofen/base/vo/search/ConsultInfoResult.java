/*
 * Response wrapping a single ConsultVO, which its getter returns as is, or null if it was never
 * assigned.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseResult;

public class ConsultInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private ConsultVO consultInfo;

    public ConsultVO getConsultInfo() {
        return consultInfo;
    }

}
