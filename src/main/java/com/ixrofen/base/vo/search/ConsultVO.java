/*
 * Serializable record of a consult with sixteen fields, all readable through getters. Only
 * surplus_receive_time and flow_path have setters, so they are the only values code can change
 * after the object is filled; the rest keep whatever they were given.
 */
package com.ixrofen.base.vo.search;

import java.io.Serializable;

public class ConsultVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int prepaid_log_id;
    private String phone;
    private int consult_id;
    private int user_id;
    private String avatar;
    private String nickname;
    private String create_time;
    private int lawyer_affirm;
    /**
     * Changed through setSurplus_receive_time, while total_receive_time has no setter; the class
     * does not relate the two values.
     */
    private int surplus_receive_time;
    private int flow_path;
    private int total_receive_time;
    /**
     * A boxed Double, so price may be null, and unboxing it without a check throws a
     * NullPointerException.
     */
    private Double price;
    private int prepaid_source;
    /**
     * gmt_start_str and create_time are kept as strings, and no date parsing happens here.
     */
    private String gmt_start_str;
    private int dw_order_status;
    private String last_message;

    public int getPrepaid_log_id() {
        return prepaid_log_id;
    }

    public String getPhone() {
        return phone;
    }

    public int getConsult_id() {
        return consult_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getLawyer_affirm() {
        return lawyer_affirm;
    }

    public int getSurplus_receive_time() {
        return surplus_receive_time;
    }

    /**
     * Accepts any int, including negatives, with no clamping.
     */
    public void setSurplus_receive_time(int surplus_receive_time) {
        this.surplus_receive_time = surplus_receive_time;
    }

    public int getFlow_path() {
        return flow_path;
    }

    public void setFlow_path(int flow_path) {
        this.flow_path = flow_path;
    }

    public int getTotal_receive_time() {
        return total_receive_time;
    }

    public Double getPrice() {
        return price;
    }

    public int getPrepaid_source() {
        return prepaid_source;
    }

    public String getGmt_start_str() {
        return gmt_start_str;
    }

    public int getDw_order_status() {
        return dw_order_status;
    }

    public String getLast_message() {
        return last_message;
    }

}
