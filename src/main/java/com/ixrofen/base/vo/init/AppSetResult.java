/*
 * Read-only bundle of settings. It holds int and String switches, a minimum fee and a service
 * ratio for each service kind, cash-out limits and ratios, many share and help URLs, two reward
 * descriptions, and lists of rank navigation and news types. Every field has only a getter, so
 * values are filled by means other than these methods. Any field left unset stays null, 0 or 0.0,
 * and callers that read it get that default rather than an error.
 */
package com.ixrofen.base.vo.init;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.RewardVO;
import java.util.List;
import java.util.Map;

public class AppSetResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    /**
     * The keys are Integer, so a lookup with an int autoboxes it. A key that is not present makes
     * get return null, and a null map throws on any lookup.
     */
    private Map<Integer,String> official_map;
    private int year_icon;
    /**
     * year_icon and year_icon_switch are separate ints, and nothing here makes the icon depend on
     * the switch.
     */
    private int year_icon_switch;
    /**
     * min_cash_price, max_cash_price and the two *_cash_min_price values are independent doubles,
     * and the class does not check that a minimum lies below a maximum.
     */
    private double min_cash_price;
    private String lawyer_question_guidance;
    private List<RankNavVO> rankNavList;
    private int question_reward;
    /**
     * Ratios are doubles with no range check, and sums of them show binary rounding: 0.1 + 0.2
     * evaluates to 0.30000000000000004. Results therefore need explicit rounding before they are
     * shown as money.
     */
    private double bid_service_ratio;
    private String ban_remind;
    /**
     * im_switch is a String, unlike the int switches elsewhere in this class, so its values are
     * text rather than numbers.
     */
    private String im_switch;
    private String share_lawyer_client_url;
    private String share_bid_index_url;
    private String share_preservation_url;
    private String share_lawyer_url;
    private double balance_cash_ratio;
    private double balance_cash_min_price;
    private double max_cash_price;
    private double reward_cash_ratio;
    private double reward_cash_min_price;
    private String question_reward_remind;
    /**
     * Two RewardVO objects from the user package, one for adopt_answer_reward and one for
     * first_answer_reward. Either may be null.
     */
    private RewardVO adopt_answer_reward;
    private RewardVO first_answer_reward;
    private String rank_detail_url;
    private String server_ratio_img_url;
    /**
     * The minimum fees and service ratios are declared in pairs in the order note/text,
     * voice/phone, meet, writ and letter. In the first two pairs the fee name and the ratio name
     * differ.
     */
    private double note_fee_min;
    private double text_service_ratio;
    private double voice_fee_min;
    private double phone_service_ratio;
    private double meet_fee_min;
    private double meet_service_ratio;
    private double writ_fee_min;
    private double writ_service_ratio;
    private double letter_fee_min;
    private double letter_service_ratio;
    private String rank_rule_url;
    private String company_info_search_url;
    /**
     * lawyer_dynamic_switch and referrer_switch are int flags, and their allowed values are not
     * defined in this class.
     */
    private int lawyer_dynamic_switch;
    private String aid_url;
    private int referrer_switch;
    /**
     * A list of NewsTypeVO that is null unless filled, so iterating over it needs a null check
     * first.
     */
    private List<NewsTypeVO> newsTypeList;
    /**
     * A run of share_* URL strings, one per kind of page that can be shared. Each is independent
     * and may be null.
     */
    private String share_banner_url;
    private String share_bid_url;
    private String share_question_url;
    private String share_news_url;
    private String share_contract_index_url;
    private String share_contract_url;
    private String share_invite_user_url;
    private String share_invite_lawyer_url;
    private String share_invite_partner_user_url;
    private String share_invite_partner_lawyer_url;
    /**
     * callback_service_ratio is separate from the per-service ratios above, and
     * apply_partner_price is a flat double amount rather than a ratio.
     */
    private double callback_service_ratio;
    private double apply_partner_price;
    private String service_ratio_url;
    /**
     * certificate_img_example and inspect_img_example hold image references as plain strings, with
     * no URL validation.
     */
    private String certificate_img_example;
    private String inspect_img_example;

    public Map<Integer,String> getOfficial_map() {
        return official_map;
    }

    public int getYear_icon() {
        return year_icon;
    }

    public int getYear_icon_switch() {
        return year_icon_switch;
    }

    public double getMin_cash_price() {
        return min_cash_price;
    }

    public String getLawyer_question_guidance() {
        return lawyer_question_guidance;
    }

    public List<RankNavVO> getRankNavList() {
        return rankNavList;
    }

    public int getQuestion_reward() {
        return question_reward;
    }

    public double getBid_service_ratio() {
        return bid_service_ratio;
    }

    public String getBan_remind() {
        return ban_remind;
    }

    public String getIm_switch() {
        return im_switch;
    }

    public String getShare_lawyer_client_url() {
        return share_lawyer_client_url;
    }

    public String getShare_bid_index_url() {
        return share_bid_index_url;
    }

    public String getShare_preservation_url() {
        return share_preservation_url;
    }

    public String getShare_lawyer_url() {
        return share_lawyer_url;
    }

    public double getBalance_cash_ratio() {
        return balance_cash_ratio;
    }

    public double getBalance_cash_min_price() {
        return balance_cash_min_price;
    }

    public double getMax_cash_price() {
        return max_cash_price;
    }

    public double getReward_cash_ratio() {
        return reward_cash_ratio;
    }

    public double getReward_cash_min_price() {
        return reward_cash_min_price;
    }

    public String getQuestion_reward_remind() {
        return question_reward_remind;
    }

    public RewardVO getAdopt_answer_reward() {
        return adopt_answer_reward;
    }

    public RewardVO getFirst_answer_reward() {
        return first_answer_reward;
    }

    public String getRank_detail_url() {
        return rank_detail_url;
    }

    public String getServer_ratio_img_url() {
        return server_ratio_img_url;
    }

    public double getNote_fee_min() {
        return note_fee_min;
    }

    public double getText_service_ratio() {
        return text_service_ratio;
    }

    public double getVoice_fee_min() {
        return voice_fee_min;
    }

    public double getPhone_service_ratio() {
        return phone_service_ratio;
    }

    public double getMeet_fee_min() {
        return meet_fee_min;
    }

    public double getMeet_service_ratio() {
        return meet_service_ratio;
    }

    public double getWrit_fee_min() {
        return writ_fee_min;
    }

    public double getWrit_service_ratio() {
        return writ_service_ratio;
    }

    public double getLetter_fee_min() {
        return letter_fee_min;
    }

    public double getLetter_service_ratio() {
        return letter_service_ratio;
    }

    public String getRank_rule_url() {
        return rank_rule_url;
    }

    public String getCompany_info_search_url() {
        return company_info_search_url;
    }

    public int getLawyer_dynamic_switch() {
        return lawyer_dynamic_switch;
    }

    public String getAid_url() {
        return aid_url;
    }

    public int getReferrer_switch() {
        return referrer_switch;
    }

    public List<NewsTypeVO> getNewsTypeList() {
        return newsTypeList;
    }

    public String getShare_banner_url() {
        return share_banner_url;
    }

    public String getShare_bid_url() {
        return share_bid_url;
    }

    public String getShare_question_url() {
        return share_question_url;
    }

    public String getShare_news_url() {
        return share_news_url;
    }

    public String getShare_contract_index_url() {
        return share_contract_index_url;
    }

    public String getShare_contract_url() {
        return share_contract_url;
    }

    public String getShare_invite_user_url() {
        return share_invite_user_url;
    }

    public String getShare_invite_lawyer_url() {
        return share_invite_lawyer_url;
    }

    public String getShare_invite_partner_user_url() {
        return share_invite_partner_user_url;
    }

    public String getShare_invite_partner_lawyer_url() {
        return share_invite_partner_lawyer_url;
    }

    public double getCallback_service_ratio() {
        return callback_service_ratio;
    }

    public double getApply_partner_price() {
        return apply_partner_price;
    }

    public String getService_ratio_url() {
        return service_ratio_url;
    }

    public String getCertificate_img_example() {
        return certificate_img_example;
    }

    public String getInspect_img_example() {
        return inspect_img_example;
    }

}
