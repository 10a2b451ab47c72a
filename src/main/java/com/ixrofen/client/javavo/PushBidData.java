/*
 * Serializable bundle of what a user fills in while posting an entrustment: the chosen kind (an id
 * and name, plus a second id), the content and place, the evaluation ids, and the price fields for
 * each kind. A screen sets only the fields it knows, and the rest keep their defaults: 0 for
 * primitives and null for the three Double fields. Setters store values exactly as given, so
 * nothing here checks that a min is below its max or that a percent lies between 0 and 100.
 */
package com.ixrofen.client.javavo;

import java.io.Serializable;

public class PushBidData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from selectBidID2 and bid_id, and no setter copies one id into another, so each
     * must be set on its own.
     */
    private int selectBidID;
    private String selectBidName;
    /**
     * This field has a getter but no setter, so a new object keeps 0 here; only a deserialized
     * object that held another value gives it one.
     */
    private int evaluate;
    private int evaluate_lawyerID;
    private int evaluate_orderInfo;
    private int evaluate_orderID;
    private String bidContent;
    private String bidProvince;
    private String bidCity;
    private int selectBidID2;
    /**
     * From here through zp_push_price the price fields have setters but no getters in this class,
     * except zx_diaochaquzheng_bid_price and zx_same_price, which have both.
     */
    private double zx_qubaohoushen_bid_price;
    private double zx_diaochaquzheng_bid_price;
    /**
     * The min and max values are stored as given. With min 500.0 and max 200.0, both setters
     * accept the values, so any ordering rule must be kept by the caller.
     */
    private double zp_work_price_min;
    private double zp_work_price_max;
    private double pt_bid_baojia_min;
    private double pt_bid_baojia_max;
    /**
     * Boxed Double, unlike the double fields around it, so this pair can hold null, and null is
     * what a new object holds.
     */
    private Double fx_jichu_lawyer_price_min;
    private Double fx_jichu_lawyer_price_max;
    /**
     * Held as an int, so a share such as 12.5 cannot be stored, and the setter checks no range.
     */
    private int fx_houqi_lawyer_price_percent;
    private double bidBaozhengPrice;
    /**
     * Boxed like the fx_jichu pair, so getZx_same_price returns null when it was never set;
     * unboxing that result into a double throws NullPointerException.
     */
    private Double zx_same_price;
    private double zp_push_price;
    /**
     * Separate from selectBidID and selectBidID2, with its own get/set pair.
     */
    private int bid_id;

    public int getSelectBidID() {
        return selectBidID;
    }

    public void setSelectBidID(int selectBidID) {
        this.selectBidID = selectBidID;
    }

    public String getSelectBidName() {
        return selectBidName;
    }

    public void setSelectBidName(String selectBidName) {
        this.selectBidName = selectBidName;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public int getEvaluate_lawyerID() {
        return evaluate_lawyerID;
    }

    public void setEvaluate_lawyerID(int evaluate_lawyerID) {
        this.evaluate_lawyerID = evaluate_lawyerID;
    }

    public int getEvaluate_orderInfo() {
        return evaluate_orderInfo;
    }

    public void setEvaluate_orderInfo(int evaluate_orderInfo) {
        this.evaluate_orderInfo = evaluate_orderInfo;
    }

    public int getEvaluate_orderID() {
        return evaluate_orderID;
    }

    public void setEvaluate_orderID(int evaluate_orderID) {
        this.evaluate_orderID = evaluate_orderID;
    }

    public int getBid_id() {
        return bid_id;
    }

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public String getBidContent() {
        return bidContent;
    }

    public void setBidContent(String bidContent) {
        this.bidContent = bidContent;
    }

    public String getBidProvince() {
        return bidProvince;
    }

    public void setBidProvince(String bidProvince) {
        this.bidProvince = bidProvince;
    }

    public String getBidCity() {
        return bidCity;
    }

    public void setBidCity(String bidCity) {
        this.bidCity = bidCity;
    }

    public int getSelectBidID2() {
        return selectBidID2;
    }

    public void setSelectBidID2(int selectBidID2) {
        this.selectBidID2 = selectBidID2;
    }

    public void setZx_qubaohoushen_bid_price(double zx_qubaohoushen_bid_price) {
        this.zx_qubaohoushen_bid_price = zx_qubaohoushen_bid_price;
    }

    public double getZx_diaochaquzheng_bid_price() {
        return zx_diaochaquzheng_bid_price;
    }

    public void setZx_diaochaquzheng_bid_price(double zx_diaochaquzheng_bid_price) {
        this.zx_diaochaquzheng_bid_price = zx_diaochaquzheng_bid_price;
    }

    public void setZp_work_price_min(double zp_work_price_min) {
        this.zp_work_price_min = zp_work_price_min;
    }

    public void setZp_work_price_max(double zp_work_price_max) {
        this.zp_work_price_max = zp_work_price_max;
    }

    public void setPt_bid_baojia_min(double pt_bid_baojia_min) {
        this.pt_bid_baojia_min = pt_bid_baojia_min;
    }

    public void setPt_bid_baojia_max(double pt_bid_baojia_max) {
        this.pt_bid_baojia_max = pt_bid_baojia_max;
    }

    public void setFx_jichu_lawyer_price_min(Double fx_jichu_lawyer_price_min) {
        this.fx_jichu_lawyer_price_min = fx_jichu_lawyer_price_min;
    }

    public void setFx_jichu_lawyer_price_max(Double fx_jichu_lawyer_price_max) {
        this.fx_jichu_lawyer_price_max = fx_jichu_lawyer_price_max;
    }

    public void setFx_houqi_lawyer_price_percent(int fx_houqi_lawyer_price_percent) {
        this.fx_houqi_lawyer_price_percent = fx_houqi_lawyer_price_percent;
    }

    public void setBidBaozhengPrice(double bidBaozhengPrice) {
        this.bidBaozhengPrice = bidBaozhengPrice;
    }

    public Double getZx_same_price() {
        return zx_same_price;
    }

    public void setZx_same_price(Double zx_same_price) {
        this.zx_same_price = zx_same_price;
    }

    public void setZp_push_price(double zp_push_price) {
        this.zp_push_price = zp_push_price;
    }

}
