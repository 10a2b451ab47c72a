/*
 * Serializable coupon setting: whether it is open, the coupon's price, count and name, and the
 * service type it belongs to. It is plain get/set pairs with no logic, and a new object is closed,
 * with price 0.0 and count 0.
 */
package com.ixrofen.client.javavo;

import java.io.Serializable;

public class CouponSettingVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean open;
    private double couponPrice;
    private int couponNum;
    private String couponName;
    /**
     * An int here, while LawyerServiceSettingVO holds its serviceType as a String, so matching the
     * two needs a conversion.
     */
    private int serviceType;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

}
