package com.ixrofen.base.vo.coupon;

import com.ixrofen.base.vo.base.BaseResult;

public class CouponListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
