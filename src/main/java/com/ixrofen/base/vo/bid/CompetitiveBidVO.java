/*
 * Holds one competitive bid entry as read-only data. None of its fields has a setter, each getter
 * returns its field directly, and unset values read as 0, 0.0 or null. As a Serializable with a
 * fixed serialVersionUID, an instance can be stored in an Intent extra.
 */
package com.ixrofen.base.vo.bid;

import java.io.Serializable;

/**
 * 竞标
 */
public class CompetitiveBidVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Carries its own competitive_bid_id and, as a separate field, a bid_id.
     */
    private int competitive_bid_id;
    private int bid_id;
    private int lawyer_id;
    private String real_name;
    private String avatar;
    private String phone;
    private String province;
    private String city;
    private String scheme;
    /**
     * price is a single double, while the salary range is two doubles with no ordering enforced
     * here.
     */
    private double price;
    private double low_salary;
    private double high_salary;
    /**
     * status, order_status and remind_status are three separate ints, and none of them is derived
     * from another in this class.
     */
    private int status;
    private int order_status;
    private int remind_status;
    private int prepaid_log_id;

    public int getCompetitive_bid_id() {
        return competitive_bid_id;
    }

    public int getBid_id() {
        return bid_id;
    }

    public int getLawyer_id() {
        return lawyer_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getScheme() {
        return scheme;
    }

    public double getPrice() {
        return price;
    }

    public double getLow_salary() {
        return low_salary;
    }

    public double getHigh_salary() {
        return high_salary;
    }

    public int getStatus() {
        return status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getRemind_status() {
        return remind_status;
    }

    public int getPrepaid_log_id() {
        return prepaid_log_id;
    }
}
