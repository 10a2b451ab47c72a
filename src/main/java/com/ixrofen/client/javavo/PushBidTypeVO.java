package com.ixrofen.client.javavo;

/**
 * 首页-新发起的律师竞价VO
 */
public class PushBidTypeVO {
    /**
     * 竞价种类介绍
     */
    String bidDesc;
    /**
     * 竞价种类ID
     */
    int bidTypeID;
    /**
     * 律师竞价种类
     */
    String bidTypeName;

    /**
     * Fields are package-private, so classes in com.ixrofen.client.javavo can bypass these accessors.
     * bidTypeID is 0 until set.
     */
    public String getBidDesc() {
        return bidDesc;
    }
    public void setBidDesc(String bidDesc) {
        this.bidDesc = bidDesc;
    }
    public String getBidTypeName() {
        return bidTypeName;
    }
    public void setBidTypeName(String bidTypeName) {
        this.bidTypeName = bidTypeName;
    }
    public int getBidTypeID() {
        return bidTypeID;
    }
    public void setBidTypeID(int bidTypeID) {
        this.bidTypeID = bidTypeID;
    }

}
