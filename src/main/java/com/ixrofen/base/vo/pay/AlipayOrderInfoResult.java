/*
 * Response exposing a single orderInfo string through its getter; the class itself does not assign
 * it.
 */
package com.ixrofen.base.vo.pay;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 支付宝订单
 */
public class AlipayOrderInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
