/*
 * Holds one listed bid as data with few mutators: only bid_id and status have setters, and every
 * other instance field has only a getter that returns it directly. Unset numbers read as 0 and
 * strings as null. As a Serializable with a fixed serialVersionUID, an instance can be stored in
 * an Intent extra.
 */
package com.ixrofen.base.vo.bid;

import java.io.Serializable;

/**
 * 委托
 */
public class BidVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int bid_id;
    private int bid_type_id;
    private String bid_type_name;
    private int user_id;
    private String nickname;
    private String avatar;
    private String phone;
    private int user_category;
    private int type;
    private String title;
    private String content;
    private int case_type_id;
    private String province;
    private String city;
    private int price_type;
    /**
     * Low and high bounds are kept as separate doubles for both price and salary, and no ordering
     * between them is enforced here.
     */
    private double low_price;
    private double high_price;
    private double low_salary;
    private double high_salary;
    private double deposit;
    private double lawyer_fee;
    /**
     * case_price_str is separate text and is not derived from the numeric prices in this class.
     */
    private String case_price_str;
    /**
     * subjoin_price_ratio is an int, while subsidy_lawyer is a double.
     */
    private int subjoin_price_ratio;
    private double subsidy_lawyer;
    private int competitive_num;
    private int look_num;
    /**
     * status and flow_status are separate ints. setStatus changes only status, so flow_status
     * keeps its old value.
     */
    private int status;
    private int flow_status;
    /**
     * is_competitive and is_lock are ints rather than booleans, so callers compare them
     * numerically.
     */
    private int is_competitive;
    private int is_lock;
    /**
     * Both times are plain strings and are not parsed in this class.
     */
    private String remind_pay_time;
    private String create_time;

    public int getBid_id() {
        return bid_id;
    }

    /**
     * bid_id can be set after construction, so a caller can build a BidVO that carries only an id.
     */
    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public int getBid_type_id() {
        return bid_type_id;
    }

    public String getBid_type_name() {
        return bid_type_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getUser_category() {
        return user_category;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getCase_type_id() {
        return case_type_id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getPrice_type() {
        return price_type;
    }

    public double getLow_price() {
        return low_price;
    }

    public double getHigh_price() {
        return high_price;
    }

    public double getLow_salary() {
        return low_salary;
    }

    public double getHigh_salary() {
        return high_salary;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getLawyer_fee() {
        return lawyer_fee;
    }

    public String getCase_price_str() {
        return case_price_str;
    }

    public int getSubjoin_price_ratio() {
        return subjoin_price_ratio;
    }

    public double getSubsidy_lawyer() {
        return subsidy_lawyer;
    }

    public int getCompetitive_num() {
        return competitive_num;
    }

    public int getLook_num() {
        return look_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlow_status() {
        return flow_status;
    }

    public int getIs_competitive() {
        return is_competitive;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public String getRemind_pay_time() {
        return remind_pay_time;
    }

    public String getCreate_time() {
        return create_time;
    }
}
