/*
 * Read-only record that mixes double amounts (earnings, price, coupon_discount, agency, ratio),
 * int codes (type, status, payment_type, referrer_type, order_info, source_info), text such as
 * describe, source_sn, referrer_username and create_time, and an embedded LawyerVO. Nothing here
 * computes one amount from another, so no relation between price, coupon_discount, ratio and
 * earnings is checked in this class.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.LawyerVO;
import java.io.Serializable;

public class IEDetailVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String create_time;
    private String describe;
    private int type;
    /**
     * Amounts are binary doubles, so a value such as 0.1 is stored as the nearest double and not
     * exactly.
     */
    private double earnings;
    /**
     * An object reference, so it is null unless filled; unlike the numeric fields, it has no 0
     * default.
     */
    private LawyerVO lawyerInfo;
    private int source_info;
    private double price;
    private int order_info;
    private int referrer_type;
    private String referrer_username;
    private int payment_type;
    private int detail_id;
    private String source_sn;
    private double coupon_discount;
    private int status;
    private double agency;
    private double ratio;

    public String getCreate_time() {
        return create_time;
    }

    public String getDescribe() {
        return describe;
    }

    public int getType() {
        return type;
    }

    public double getEarnings() {
        return earnings;
    }

    public LawyerVO getLawyerInfo() {
        return lawyerInfo;
    }

    public int getSource_info() {
        return source_info;
    }

    public double getPrice() {
        return price;
    }

    public int getOrder_info() {
        return order_info;
    }

    public int getReferrer_type() {
        return referrer_type;
    }

    public String getReferrer_username() {
        return referrer_username;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public int getDetail_id() {
        return detail_id;
    }

    public String getSource_sn() {
        return source_sn;
    }

    public double getCoupon_discount() {
        return coupon_discount;
    }

    public int getStatus() {
        return status;
    }

    public double getAgency() {
        return agency;
    }

    public double getRatio() {
        return ratio;
    }

}
