package com.ixrofen.base.vo.coupon;

import java.io.Serializable;

public class CouponVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
