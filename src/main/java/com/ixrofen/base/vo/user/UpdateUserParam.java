/*
 * Carries profile changes through setters only: identity text, province and city, five fees as
 * doubles, int switches such as is_partner, dw_switch and watch, and specialityList. Primitive
 * fields cannot be absent, so an unset fee or switch is sent as 0 or 0.0, exactly like a
 * deliberate zero. Unset String and list fields stay null.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;
import java.util.List;

public class UpdateUserParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String alipay_no;
    /**
     * is_partner, dw_switch and watch are ints, not booleans, so any integer is accepted and no
     * range is checked here.
     */
    private int is_partner;
    private double note_fee;
    private double voice_fee;
    private double meet_fee;
    private double writ_fee;
    private double letter_fee;
    private int dw_switch;
    private int watch;
    private String sex;
    private String real_name;
    private String organization;
    private String certificate_no;
    private String intro;
    private String province;
    private String city;
    /**
     * Holds Integer values, whereas UserVO returns specialityList as List<String>, so values read
     * from a UserVO need converting before they can be set here. The setter stores the caller's
     * list reference without copying it, so later changes to that list show up here.
     */
    private List<Integer> specialityList;
    private String id_card_no;

    public void setAlipay_no(String alipay_no) {
        this.alipay_no = alipay_no;
    }

    public void setIs_partner(int is_partner) {
        this.is_partner = is_partner;
    }

    public void setNote_fee(double note_fee) {
        this.note_fee = note_fee;
    }

    public void setVoice_fee(double voice_fee) {
        this.voice_fee = voice_fee;
    }

    public void setMeet_fee(double meet_fee) {
        this.meet_fee = meet_fee;
    }

    public void setWrit_fee(double writ_fee) {
        this.writ_fee = writ_fee;
    }

    public void setLetter_fee(double letter_fee) {
        this.letter_fee = letter_fee;
    }

    public void setDw_switch(int dw_switch) {
        this.dw_switch = dw_switch;
    }

    public void setWatch(int watch) {
        this.watch = watch;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSpecialityList(List<Integer> specialityList) {
        this.specialityList = specialityList;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

}
