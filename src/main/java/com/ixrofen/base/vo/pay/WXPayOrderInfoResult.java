/*
 * Declares no fields of its own and adds only a serialVersionUID to BaseResult's members.
 */
package com.ixrofen.base.vo.pay;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 微信支付订单
 */
public class WXPayOrderInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;
}
