/*
 * Response whose only own field is a risk_remind string, exposed by a getter and null unless
 * assigned.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseResult;

public class AddConsultMessageResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String risk_remind;

    public String getRisk_remind() {
        return risk_remind;
    }

}
