/*
 * Write-only request parameters: five setters and no getters, so an instance is filled in and then
 * passed on whole. Unset amounts stay 0.0, and scheme stays null.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 竞标参数
 */
public class AddCompetitiveBidParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 if setBid_id is never called.
     */
    private int bid_id;
    private String scheme;
    /**
     * The three amounts are doubles, and no range check is made on them here.
     */
    private double price;
    private double low_salary;
    private double high_salary;

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setLow_salary(double low_salary) {
        this.low_salary = low_salary;
    }

    public void setHigh_salary(double high_salary) {
        this.high_salary = high_salary;
    }
}
