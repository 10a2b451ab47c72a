/*
 * Holds one meet record: the requesting user's identity and contact details, case type, price,
 * status and progress ints, proposed and confirmed times, meeting place, the lawyer's phone and
 * description, affirmation and cancel values, and prepaid and receive-time data. Setters exist
 * only for flow_path, first_time, second_time, meet_address, lawyer_phone, lawyer_describe and
 * surplus_receive_time; all other fields are read-only. The five string setters match fields of
 * UpdateMeetParam, so a meet can be changed in place with the same values an update request
 * carries.
 */
package com.ixrofen.base.vo.meet;

import java.io.Serializable;

/**
 * 面谈
 */
public class MeetVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int meet_id;
    /**
     * Has no setter, so it keeps the value the object was filled with; it is stored separately
     * from meet_id.
     */
    private int meet_version;
    private int user_id;
    private String nickname;
    private String user_name;
    private String avatar;
    private String user_phone;
    private String user_describe;
    private int case_type_id;
    private double price;
    private int status;
    private int flow_path;
    private int flow_status;
    /**
     * expected_time is an int, while expected_info_time below is a String; this class does not
     * convert between the two.
     */
    private int expected_time;
    private String expected_info_time;
    /**
     * first_time and second_time are plain strings with setters; this class checks neither their
     * format nor their order.
     */
    private String first_time;
    private String second_time;
    /**
     * affirm_time_type is an int stored beside the affirm_time string; neither of them has a
     * setter.
     */
    private int affirm_time_type;
    private String affirm_time;
    private String meet_address;
    private String lawyer_phone;
    private String lawyer_describe;
    /**
     * Because of this name, its getter is spelled getGet_lawyer_phone; it is an int, separate from
     * the lawyer_phone string.
     */
    private int get_lawyer_phone;
    private int lawyer_affirm;
    private int user_affirm;
    /**
     * is_cancel is an int rather than a boolean, and cancel_des is a separate string; both are
     * read-only here.
     */
    private int is_cancel;
    private String cancel_des;
    private int prepaid_log_id;
    /**
     * surplus_receive_time has a setter while total_receive_time does not, and nothing here ties
     * one value to the other.
     */
    private int surplus_receive_time;
    private int total_receive_time;
    private String account_time;
    private String create_time;

    public int getMeet_id() {
        return meet_id;
    }

    public int getMeet_version() {
        return meet_version;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_describe() {
        return user_describe;
    }

    public int getCase_type_id() {
        return case_type_id;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public int getFlow_path() {
        return flow_path;
    }

    public void setFlow_path(int flow_path) {
        this.flow_path = flow_path;
    }

    public int getFlow_status() {
        return flow_status;
    }

    public int getExpected_time() {
        return expected_time;
    }

    public String getExpected_info_time() {
        return expected_info_time;
    }

    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public String getSecond_time() {
        return second_time;
    }

    public void setSecond_time(String second_time) {
        this.second_time = second_time;
    }

    public int getAffirm_time_type() {
        return affirm_time_type;
    }

    public String getAffirm_time() {
        return affirm_time;
    }

    public String getMeet_address() {
        return meet_address;
    }

    public void setMeet_address(String meet_address) {
        this.meet_address = meet_address;
    }

    public String getLawyer_phone() {
        return lawyer_phone;
    }

    public void setLawyer_phone(String lawyer_phone) {
        this.lawyer_phone = lawyer_phone;
    }

    public String getLawyer_describe() {
        return lawyer_describe;
    }

    public void setLawyer_describe(String lawyer_describe) {
        this.lawyer_describe = lawyer_describe;
    }

    public int getGet_lawyer_phone() {
        return get_lawyer_phone;
    }

    public int getLawyer_affirm() {
        return lawyer_affirm;
    }

    public int getUser_affirm() {
        return user_affirm;
    }

    public int getIs_cancel() {
        return is_cancel;
    }

    public String getCancel_des() {
        return cancel_des;
    }

    public int getPrepaid_log_id() {
        return prepaid_log_id;
    }

    public int getSurplus_receive_time() {
        return surplus_receive_time;
    }

    public void setSurplus_receive_time(int surplus_receive_time) {
        this.surplus_receive_time = surplus_receive_time;
    }

    public int getTotal_receive_time() {
        return total_receive_time;
    }

    public String getAccount_time() {
        return account_time;
    }

    public String getCreate_time() {
        return create_time;
    }
}
