/*
 * Carries phone, code and password through setters only; fields left unset stay null, and nothing
 * here checks their format or emptiness.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class FindPasswordParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String code;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
