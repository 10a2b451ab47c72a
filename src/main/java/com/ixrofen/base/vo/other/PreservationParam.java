/*
 * Request parameter that carries a real_name, phone, court and price, each set through its own
 * setter, in addition to BaseParam's members.
 */
package com.ixrofen.base.vo.other;

import com.ixrofen.base.vo.base.BaseParam;

public class PreservationParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String real_name;
    private String phone;
    private String court;
    /**
     * price is a String here, unlike the numeric prices in other classes, so this class does no
     * numeric parsing or range check.
     */
    private String price;

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCourt(String court) {
        this.court = court;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
