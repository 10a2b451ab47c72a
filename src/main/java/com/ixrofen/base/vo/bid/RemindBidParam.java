/*
 * Parameter object with two write-only int ids, bid_id and competitive_bid_id, on top of
 * BaseParam. Each id stays 0 until its setter runs.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 提醒付款参数
 */
public class RemindBidParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int bid_id;
    private int competitive_bid_id;

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public void setCompetitive_bid_id(int competitive_bid_id) {
        this.competitive_bid_id = competitive_bid_id;
    }
}
