/*
 * Carries the settings returned as a BaseResult: two reminder texts, an image path, a
 * string-to-string map, three string lists, two int ratio bounds, an int deposit count and a run
 * of double prices. No constructor or setter is declared, so the private fields start at null, 0
 * or 0.0. They are filled only by code that writes fields directly, such as Java serialization.
 * Each getter hands back the stored value or reference unchanged.
 */
package com.ixrofen.base.vo.init;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;
import java.util.Map;

public class BidInitSetResult extends BaseResult {

    /**
     * Pinned to 1 so Java serialization keeps accepting saved or transmitted forms of this class
     * until the value is changed deliberately.
     */
    private static final long serialVersionUID = 1L;

    private String competitive_remind;
    private String company_risk_des_img;
    /**
     * The getter returns this same map reference, so a caller that modifies the map changes this
     * object's content.
     */
    private Map<String,String> bid_case_map;
    private List<String> already_deposit_list;
    private List<String> normal_deposit_list;
    private double recruit_price;
    private List<String> risk_deposit_list;
    /**
     * Held as ints, so the two ratio bounds cannot carry a fractional part, unlike the double
     * prices that follow.
     */
    private int risk_min_ratio;
    private int risk_max_ratio;
    private double bail_min_price;
    private double inquiry_min_price;
    private double inquiry_max_price;
    private double business_archive_price;
    private double census_register_price;
    private double criminal_meet_price;
    private double draft_contract_price;
    private double review_contract_price;
    private double filing_case_price;
    private double open_court_price;
    private double bid_low_price;
    private double risk_min_price;
    /**
     * An int, unlike the double price fields around it, so it cannot represent a fractional
     * amount.
     */
    private int risk_min_bid_desposit;
    private String bid_lock_remind;

    public String getCompetitive_remind() {
        return competitive_remind;
    }

    public String getCompany_risk_des_img() {
        return company_risk_des_img;
    }

    public Map<String,String> getBid_case_map() {
        return bid_case_map;
    }

    public List<String> getAlready_deposit_list() {
        return already_deposit_list;
    }

    public List<String> getNormal_deposit_list() {
        return normal_deposit_list;
    }

    public double getRecruit_price() {
        return recruit_price;
    }

    public List<String> getRisk_deposit_list() {
        return risk_deposit_list;
    }

    public int getRisk_min_ratio() {
        return risk_min_ratio;
    }

    public int getRisk_max_ratio() {
        return risk_max_ratio;
    }

    public double getBail_min_price() {
        return bail_min_price;
    }

    public double getInquiry_min_price() {
        return inquiry_min_price;
    }

    public double getInquiry_max_price() {
        return inquiry_max_price;
    }

    public double getBusiness_archive_price() {
        return business_archive_price;
    }

    public double getCensus_register_price() {
        return census_register_price;
    }

    public double getCriminal_meet_price() {
        return criminal_meet_price;
    }

    public double getDraft_contract_price() {
        return draft_contract_price;
    }

    public double getReview_contract_price() {
        return review_contract_price;
    }

    public double getFiling_case_price() {
        return filing_case_price;
    }

    public double getOpen_court_price() {
        return open_court_price;
    }

    public double getBid_low_price() {
        return bid_low_price;
    }

    public double getRisk_min_price() {
        return risk_min_price;
    }

    public int getRisk_min_bid_desposit() {
        return risk_min_bid_desposit;
    }

    public String getBid_lock_remind() {
        return bid_lock_remind;
    }

}
