/*
 * Request parameter holding a type and a phone, both strings, set separately with no format check
 * on the phone.
 */
package com.ixrofen.base.vo.sms;

import com.ixrofen.base.vo.base.BaseParam;

public class SmsParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String type;
    private String phone;

    public void setType(String type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
