/*
 * Request parameters for changing a meet: the meet id plus first and second time, address, lawyer
 * phone and lawyer description strings. Each is written through its setter and has no getter here.
 * This class neither requires nor checks any field, so unset strings stay null and an unset id
 * stays 0.
 */
package com.ixrofen.base.vo.meet;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 更新面谈参数
 */
public class UpdateMeetParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String first_time;
    private String second_time;
    private String meet_address;
    private String lawyer_phone;
    private String lawyer_describe;
    private int meet_id;

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public void setSecond_time(String second_time) {
        this.second_time = second_time;
    }

    public void setMeet_address(String meet_address) {
        this.meet_address = meet_address;
    }

    public void setLawyer_phone(String lawyer_phone) {
        this.lawyer_phone = lawyer_phone;
    }

    public void setLawyer_describe(String lawyer_describe) {
        this.lawyer_describe = lawyer_describe;
    }

    public void setMeet_id(int meet_id) {
        this.meet_id = meet_id;
    }
}
