/*
 * Set-only request for one message on a bid, holding the bid id, the competitive bid id and the id
 * of the user being replied to, plus the text.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 委托留言参数
 */
public class BidMessageParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int bid_id;
    private int competitive_bid_id;
    /**
     * The ints stay 0 and content stays null until their setters run.
     */
    private int reply_user_id;
    private String content;

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public void setCompetitive_bid_id(int competitive_bid_id) {
        this.competitive_bid_id = competitive_bid_id;
    }

    public void setReply_user_id(int reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
