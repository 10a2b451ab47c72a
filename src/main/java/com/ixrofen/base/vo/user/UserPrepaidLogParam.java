/*
 * Paged filter with is_account and order_info as ints; both default to 0 when unset, so a filter
 * of 0 cannot be told apart from no filter.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BasePageParam;

public class UserPrepaidLogParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int is_account;
    private int order_info;

    public void setIs_account(int is_account) {
        this.is_account = is_account;
    }

    public void setOrder_info(int order_info) {
        this.order_info = order_info;
    }

}
