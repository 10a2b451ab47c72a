/*
 * Read-only coupon entry with an int order_confine, a double discount and an int repertory_num.
 */
package com.ixrofen.base.vo.coupon;

import java.io.Serializable;

public class CouponVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int order_confine;
    private double discount;
    private int repertory_num;

    public int getOrder_confine() {
        return order_confine;
    }

    public double getDiscount() {
        return discount;
    }

    public int getRepertory_num() {
        return repertory_num;
    }

}
