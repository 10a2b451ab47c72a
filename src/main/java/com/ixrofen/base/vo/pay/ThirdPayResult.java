/*
 * Response for a payment order that exposes, through getters only, an order_sn, an orderInfo
 * string, a consult_id, and the prepay fields prepay_id, nonce_str, package_value, timestamp and
 * sign.
 */
package com.ixrofen.base.vo.pay;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 支付订单
 */
public class ThirdPayResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String order_sn;
    private String orderInfo;
    private int consult_id;
    private String prepay_id;
    private String nonce_str;
    private String package_value;
    /**
     * A long, so it can hold values beyond the int range; an unset value reads 0.
     */
    private long timestamp;
    private String sign;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public int getConsult_id() {
        return consult_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getPackage_value() {
        return package_value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
