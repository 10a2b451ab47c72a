/*
 * Holds one lawyer's profile as almost read-only data. Of all its instance fields, only user_id
 * and favorite_num have setters, and every other one has only a getter. Each getter returns its
 * field directly, so the specialityList it hands out is the stored list itself. Unset ints and
 * doubles read as 0, and the strings and the list read as null. As a Serializable with a fixed
 * serialVersionUID, an instance can be put into a Bundle or an Intent extra.
 */
package com.ixrofen.base.vo.base;

import java.io.Serializable;
import java.util.List;

public class LawyerVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int user_id;
    /**
     * Two separate avatar fields, each returned exactly as stored; nothing in this class picks
     * between them.
     */
    private String base_avatar;
    private String avatar;
    private String real_name;
    private String organization;
    /**
     * May be null when unset. getSpecialityList returns this same list, so changes made through it
     * show up in this object.
     */
    private List<String> specialityList;
    private int lawyer_type;
    /**
     * evaluate is a double, while good_evaluate_ratio is kept as text and is not treated as a
     * number in this class.
     */
    private double evaluate;
    /**
     * online and have_case_data are ints rather than booleans, so callers test their values
     * numerically.
     */
    private int online;
    private String province;
    private String city;
    private int have_case_data;
    /**
     * The practice date is stored as a ready-made string; this class does no date parsing.
     */
    private String practice_date_str;
    private int order_num;
    private String good_evaluate_ratio;
    private int dynamic_num;
    private String intro;
    private int evaluate_num;
    /**
     * The five fees are doubles, so sums and comparisons of them are subject to binary rounding.
     */
    private double note_fee;
    private double voice_fee;
    private double meet_fee;
    private double writ_fee;
    private double letter_fee;
    private int consult_id;
    private int favorite_num;
    private int love_num;
    private int level;
    /**
     * step and its five *_step variants are independent ints; no field here is computed from the
     * others.
     */
    private int step;
    private int increase_step;
    private int love_step;
    private int evaluate_step;
    private int benefit_step;
    private int active_step;
    private int distance;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getBase_avatar() {
        return base_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getOrganization() {
        return organization;
    }

    public List<String> getSpecialityList() {
        return specialityList;
    }

    public int getLawyer_type() {
        return lawyer_type;
    }

    public double getEvaluate() {
        return evaluate;
    }

    public int getOnline() {
        return online;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getHave_case_data() {
        return have_case_data;
    }

    public String getPractice_date_str() {
        return practice_date_str;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getGood_evaluate_ratio() {
        return good_evaluate_ratio;
    }

    public int getDynamic_num() {
        return dynamic_num;
    }

    public String getIntro() {
        return intro;
    }

    public int getEvaluate_num() {
        return evaluate_num;
    }

    public double getNote_fee() {
        return note_fee;
    }

    public double getVoice_fee() {
        return voice_fee;
    }

    public double getMeet_fee() {
        return meet_fee;
    }

    public double getWrit_fee() {
        return writ_fee;
    }

    public double getLetter_fee() {
        return letter_fee;
    }

    public int getConsult_id() {
        return consult_id;
    }

    public int getFavorite_num() {
        return favorite_num;
    }

    /**
     * favorite_num is the only counter with a setter, so it can be changed in place, unlike
     * love_num or order_num.
     */
    public void setFavorite_num(int favorite_num) {
        this.favorite_num = favorite_num;
    }

    public int getLove_num() {
        return love_num;
    }

    public int getLevel() {
        return level;
    }

    public int getStep() {
        return step;
    }

    public int getIncrease_step() {
        return increase_step;
    }

    public int getLove_step() {
        return love_step;
    }

    public int getEvaluate_step() {
        return evaluate_step;
    }

    public int getBenefit_step() {
        return benefit_step;
    }

    public int getActive_step() {
        return active_step;
    }

    public int getDistance() {
        return distance;
    }

}
