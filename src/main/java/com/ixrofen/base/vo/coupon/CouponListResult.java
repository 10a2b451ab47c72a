/*
 * Result object that wraps only a list of CouponVO, with no total count or paging data.
 */
package com.ixrofen.base.vo.coupon;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class CouponListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<CouponVO> couponList;

    public List<CouponVO> getCouponList() {
        return couponList;
    }

}
