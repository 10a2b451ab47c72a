/*
 * Read-only record with the double amounts price, account_price and coupon_discount plus a ratio,
 * the int codes order_info, order_status, payment and payment_type, and the text fields order_sn,
 * order_info_des, nickname and create_time. Both order_info and order_info_des arrive as fields,
 * and nothing here maps one to the other. create_time is not parsed.
 */
package com.ixrofen.base.vo.user;

import java.io.Serializable;

public class PrepaidLogVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private double coupon_discount;
    private String order_info_des;
    private String create_time;
    private double ratio;
    private double account_price;
    private String order_sn;
    /**
     * UserPrepaidLogParam sends a filter under the same name.
     */
    private int order_info;
    private int payment_type;
    private int payment;
    private String nickname;
    private int order_status;
    /**
     * price and account_price are independent; this class derives neither from the other nor from
     * ratio.
     */
    private double price;

    public double getCoupon_discount() {
        return coupon_discount;
    }

    public String getOrder_info_des() {
        return order_info_des;
    }

    public String getCreate_time() {
        return create_time;
    }

    public double getRatio() {
        return ratio;
    }

    public double getAccount_price() {
        return account_price;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_info() {
        return order_info;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public int getPayment() {
        return payment;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrder_status() {
        return order_status;
    }

    public double getPrice() {
        return price;
    }

}
