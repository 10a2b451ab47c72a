/*
 * Parameter object that names a bid, a competitive bid and a prepaid log record by int id, on top
 * of BaseParam.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 更新竞标参数
 */
public class UpdateCompetitiveBidParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * Only setters are declared, so these ids cannot be read back through methods here. An id that
     * is never set keeps the int default 0.
     */
    private int bid_id;
    private int competitive_bid_id;
    private int prepaid_log_id;

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public void setCompetitive_bid_id(int competitive_bid_id) {
        this.competitive_bid_id = competitive_bid_id;
    }

    public void setPrepaid_log_id(int prepaid_log_id) {
        this.prepaid_log_id = prepaid_log_id;
    }
}
