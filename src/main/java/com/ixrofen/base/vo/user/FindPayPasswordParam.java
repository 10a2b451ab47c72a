/*
 * Carries phone, code, real_name, certificate_no and pay_password through setters only. Nothing
 * here checks that any of them is present or well formed, so null or empty values reach the
 * receiver unchanged.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class FindPayPasswordParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String code;
    private String real_name;
    private String certificate_no;
    private String pay_password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

}
