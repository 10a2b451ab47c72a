/*
 * Request parameter naming a prepaid_log_id and an order_info value, both ints set through
 * setters.
 */
package com.ixrofen.base.vo.pay;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 确认预付款参数
 */
public class AffirmPrepaidParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int prepaid_log_id;
    /**
     * order_info is an int, so if its setter is never called it stays 0 rather than null.
     */
    private int order_info;

    public void setPrepaid_log_id(int prepaid_log_id) {
        this.prepaid_log_id = prepaid_log_id;
    }

    public void setOrder_info(int order_info) {
        this.order_info = order_info;
    }
}
