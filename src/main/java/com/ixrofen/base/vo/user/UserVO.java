/*
 * Full user record as received. It holds identity and contact text, profile and certificate text,
 * fees and balances as doubles, int codes and counters, and specialityList as strings. Only reward
 * has a setter, so a RewardVO can be attached after the record is built. Every other field keeps
 * whatever deserialization or reflection put there, or else its Java default of null, 0 or 0.0.
 */
package com.ixrofen.base.vo.user;

import java.io.Serializable;
import java.util.List;

public class UserVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Int codes such as lawyer_type, ban_status, partner_type, level and user_type are plain ints:
     * no allowed set or range is checked here, and an absent value reads as 0.
     */
    private int lawyer_type;
    private int user_id;
    private int ban_status;
    private String avatar;
    private String real_name;
    private String sex;
    private String province;
    /**
     * Strings here, while UpdateUserParam sends specialityList as Integer values, so the two lists
     * cannot be used in each other's place without converting.
     */
    private List<String> specialityList;
    private String organization;
    private String certificate_no;
    private String certificate_img;
    private String inspect_img;
    /**
     * note_fee and voice_fee, together with writ_fee, letter_fee and meet_fee further down, are
     * the same five fee names that UpdateUserParam sets, all as doubles in both classes.
     */
    private double note_fee;
    private double voice_fee;
    /**
     * earnings, not_arrival, aibi, reward_account and deposit_account are separate doubles; this
     * class never sums them or derives one from another.
     */
    private double earnings;
    private double not_arrival;
    private int watch;
    private double aibi;
    private double reward_account;
    private String alipay_no;
    private String phone;
    /**
     * An int here and in UpdateUserParam, so the value passes between them without conversion.
     */
    private int is_partner;
    private double deposit_account;
    private String pay_password;
    private double writ_fee;
    private double letter_fee;
    private double meet_fee;
    private int partner_type;
    private int level;
    /**
     * UpdateUserParam also sends dw_switch, but it has no counterpart for dw_enter.
     */
    private int dw_enter;
    private int dw_switch;
    /**
     * Five step counters kept side by side; no relation among them, such as step being their sum,
     * is computed here.
     */
    private int step;
    private int increase_step;
    private int love_step;
    private int evaluate_step;
    private int benefit_step;
    private int user_type;
    /**
     * Like register_time, a string that this class never parses into a date.
     */
    private String practice_date_str;
    private String fail_reason;
    private String id_card_no;
    private int cooperation_lawyer;
    /**
     * earnings_score and earnings_rank arrive together; the rank is not computed from the score
     * here.
     */
    private double earnings_score;
    private int earnings_rank;
    private String address;
    private String nickname;
    private String invite_des;
    private String register_time;
    private int auth_history;
    private String invite_code;
    private String city;
    private String intro;
    private String im_username;
    /**
     * The only field with a setter. The reference is stored without copying, so later changes to
     * that RewardVO show through getReward.
     */
    private RewardVO reward;

    public int getLawyer_type() {
        return lawyer_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getBan_status() {
        return ban_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public List<String> getSpecialityList() {
        return specialityList;
    }

    public String getOrganization() {
        return organization;
    }

    public String getCertificate_no() {
        return certificate_no;
    }

    public String getCertificate_img() {
        return certificate_img;
    }

    public String getInspect_img() {
        return inspect_img;
    }

    public double getNote_fee() {
        return note_fee;
    }

    public double getVoice_fee() {
        return voice_fee;
    }

    public double getEarnings() {
        return earnings;
    }

    public double getNot_arrival() {
        return not_arrival;
    }

    public int getWatch() {
        return watch;
    }

    public double getAibi() {
        return aibi;
    }

    public double getReward_account() {
        return reward_account;
    }

    public String getAlipay_no() {
        return alipay_no;
    }

    public String getPhone() {
        return phone;
    }

    public int getIs_partner() {
        return is_partner;
    }

    public double getDeposit_account() {
        return deposit_account;
    }

    public String getPay_password() {
        return pay_password;
    }

    public double getWrit_fee() {
        return writ_fee;
    }

    public double getLetter_fee() {
        return letter_fee;
    }

    public double getMeet_fee() {
        return meet_fee;
    }

    public int getPartner_type() {
        return partner_type;
    }

    public int getLevel() {
        return level;
    }

    public int getDw_enter() {
        return dw_enter;
    }

    public int getDw_switch() {
        return dw_switch;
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

    public int getUser_type() {
        return user_type;
    }

    public String getPractice_date_str() {
        return practice_date_str;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public int getCooperation_lawyer() {
        return cooperation_lawyer;
    }

    public double getEarnings_score() {
        return earnings_score;
    }

    public int getEarnings_rank() {
        return earnings_rank;
    }

    public String getAddress() {
        return address;
    }

    public String getNickname() {
        return nickname;
    }

    public String getInvite_des() {
        return invite_des;
    }

    public String getRegister_time() {
        return register_time;
    }

    public int getAuth_history() {
        return auth_history;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getCity() {
        return city;
    }

    public String getIntro() {
        return intro;
    }

    public String getIm_username() {
        return im_username;
    }

    public RewardVO getReward() {
        return reward;
    }

    /**
     * Accepts null, which leaves the user with no reward.
     */
    public void setReward(RewardVO reward) {
        this.reward = reward;
    }

}
