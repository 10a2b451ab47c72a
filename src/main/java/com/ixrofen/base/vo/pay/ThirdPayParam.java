/*
 * Request parameter that gathers the fields a payment request can carry: price, payment_type and
 * pay_password, ids for case types, contracts, dynamics, lawyers, questions and bids, location and
 * contact strings, and an optional low and high price. Each field is set through its own setter,
 * and the class has no getters or checks. Callers fill only the fields their request needs, and
 * the rest keep their defaults: 0 for ints, 0.0 for price, and null for strings and the boxed
 * prices.
 */
package com.ixrofen.base.vo.pay;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 支付参数
 */
public class ThirdPayParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive double, so a price that is never set reads 0.0; low_price and high_price are
     * boxed and read null instead.
     */
    private double price;
    private int order_info;
    private int payment_type;
    /**
     * Stored as a plain String; this class does not hash or clear it.
     */
    private String pay_password;
    private int btype;
    private int case_type_id;
    private int contract_id;
    private int dynamic_id;
    /**
     * Named laywer_id, unlike the lawyer_id used in NoticeVO, SolutionVO and AddEvaluateParam, so
     * code that copies values between these classes by name will not match this field.
     */
    private int laywer_id;
    private String real_name;
    private int question_id;
    private int bid_id;
    private int bid_type_id;
    private int competitive_bid_id;
    private String province;
    private String city;
    private String content;
    private String phone;
    /**
     * low_price and high_price are boxed Double, so leaving them unset keeps them null, which code
     * can tell apart from an explicit 0.0.
     */
    private Double low_price;
    private Double high_price;

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOrder_info(int order_info) {
        this.order_info = order_info;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public void setCase_type_id(int case_type_id) {
        this.case_type_id = case_type_id;
    }

    public void setContract_id(int contract_id) {
        this.contract_id = contract_id;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setLaywer_id(int laywer_id) {
        this.laywer_id = laywer_id;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public void setBid_type_id(int bid_type_id) {
        this.bid_type_id = bid_type_id;
    }

    public void setCompetitive_bid_id(int competitive_bid_id) {
        this.competitive_bid_id = competitive_bid_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Accepts null, which clears a previously set lower bound; the setter does not check the value
     * against high_price.
     */
    public void setLow_price(Double low_price) {
        this.low_price = low_price;
    }

    public void setHigh_price(Double high_price) {
        this.high_price = high_price;
    }
}
