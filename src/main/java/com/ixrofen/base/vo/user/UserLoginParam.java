/*
 * Carries phone, password, code, referrer_phone, user_type and ali_im_appkey through setters only.
 * Nothing here decides whether password or code is required: both are Strings that stay null when
 * unset, and user_type defaults to 0.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class UserLoginParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String password;
    private String phone;
    private String referrer_phone;
    private String code;
    private int user_type;
    private String ali_im_appkey;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReferrer_phone(String referrer_phone) {
        this.referrer_phone = referrer_phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setAli_im_appkey(String ali_im_appkey) {
        this.ali_im_appkey = ali_im_appkey;
    }

}
