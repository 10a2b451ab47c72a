package com.ixrofen.base.vo.coupon;

import com.ixrofen.base.vo.base.BaseParam;

public class CouponListParam extends BaseParam {

    private static final long serialVersionUID = 1L;

}
