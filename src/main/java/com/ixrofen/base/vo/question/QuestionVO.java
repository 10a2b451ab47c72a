/*
 * Serializable record of a question with nineteen fields, all readable through getters.
 * question_id is the only field with a setter, so it is the only value other code can change after
 * the object is filled.
 */
package com.ixrofen.base.vo.question;

import java.io.Serializable;

/**
 * 免费法律咨询问题
 */
public class QuestionVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int question_id;
    private int question_source;
    private String nickname;
    private String avatar;
    private String phone;
    private String province;
    private String city;
    private int case_type_id;
    private String content;
    /**
     * case_price is a boxed Double and can be null, unlike the int fields; unboxing it into a
     * double without a null check throws a NullPointerException.
     */
    private Double case_price;
    private int solution_num;
    /**
     * The is_ and can_ fields are ints rather than booleans, so the type does not restrict them to
     * 0 and 1.
     */
    private int is_answer;
    private int is_invalid;
    private int is_get_clue;
    private int adopt_reward;
    private int can_pay_reply;
    private int apply_pay_count;
    /**
     * create_time and create_time_des are both strings, and this class does not derive one from
     * the other.
     */
    private String create_time;
    private String create_time_des;

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getQuestion_source() {
        return question_source;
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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getCase_type_id() {
        return case_type_id;
    }

    public String getContent() {
        return content;
    }

    public Double getCase_price() {
        return case_price;
    }

    public int getSolution_num() {
        return solution_num;
    }

    public int getIs_answer() {
        return is_answer;
    }

    public int getIs_invalid() {
        return is_invalid;
    }

    public int getIs_get_clue() {
        return is_get_clue;
    }

    public int getAdopt_reward() {
        return adopt_reward;
    }

    public int getCan_pay_reply() {
        return can_pay_reply;
    }

    public int getApply_pay_count() {
        return apply_pay_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_time_des() {
        return create_time_des;
    }
}
