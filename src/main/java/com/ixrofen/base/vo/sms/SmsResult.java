/*
 * Response whose only own field is an int registered, which reads 0 when unassigned.
 */
package com.ixrofen.base.vo.sms;

import com.ixrofen.base.vo.base.BaseResult;

public class SmsResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private int registered;

    public int getRegistered() {
        return registered;
    }

}
