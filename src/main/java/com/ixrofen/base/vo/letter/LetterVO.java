/*
 * Holds one letter record: the requester's nickname, avatar, phone and description, a price,
 * several int progress values, a prepaid log id, two receive-time ints and two time strings. Only
 * flow_path and surplus_receive_time have setters, so only those two can be changed after the
 * object is filled; the rest stay as received.
 */
package com.ixrofen.base.vo.letter;

import java.io.Serializable;

/**
 * 律师函
 */
public class LetterVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int letter_id;
    private String nickname;
    private String avatar;
    private String user_phone;
    private String user_describe;
    private double price;
    /**
     * One of the two fields with a setter, so its value may differ from the value the object was
     * first filled with.
     */
    private int flow_path;
    private int flow_status;
    private int lawyer_affirm;
    private int prepaid_log_id;
    /**
     * Has a setter, while total_receive_time does not; nothing in this class keeps it within that
     * total or otherwise tied to it.
     */
    private int surplus_receive_time;
    private int total_receive_time;
    private String account_time;
    private String create_time;

    public int getLetter_id() {
        return letter_id;
    }

    public String getNickname() {
        return nickname;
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

    public double getPrice() {
        return price;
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

    public int getLawyer_affirm() {
        return lawyer_affirm;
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
