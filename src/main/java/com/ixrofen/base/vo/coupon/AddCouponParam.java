/*
 * Write-only coupon parameter object with order_confine, discount, publish_num and action as ints,
 * on top of BaseParam.
 */
package com.ixrofen.base.vo.coupon;

import com.ixrofen.base.vo.base.BaseParam;

public class AddCouponParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int order_confine;
    /**
     * Discount is an int here while CouponVO holds it as a double, so this class cannot carry
     * fractional values.
     */
    private int discount;
    private int publish_num;
    private int action;

    public void setOrder_confine(int order_confine) {
        this.order_confine = order_confine;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setPublish_num(int publish_num) {
        this.publish_num = publish_num;
    }

    public void setAction(int action) {
        this.action = action;
    }

}
