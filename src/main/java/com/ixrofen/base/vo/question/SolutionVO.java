/*
 * Serializable record of one answer, read-only through getters, that nests its follow-up replies
 * as a list of SolutionReplyVO.
 */
package com.ixrofen.base.vo.question;

import java.io.Serializable;
import java.util.List;

/**
 * 律师回答
 */
public class SolutionVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int solution_id;
    private int lawyer_id;
    private String real_name;
    private String avatar;
    /**
     * The text field is solution_content, not content as in SolutionReplyVO and QuestionVO.
     */
    private String solution_content;
    private int praise_num;
    /**
     * first_reward, adopt_reward and love_reward are separate ints, and this class does not
     * combine them into a total.
     */
    private int first_reward;
    /**
     * QuestionVO also has an adopt_reward field; the two fields are independent.
     */
    private int adopt_reward;
    private int love_reward;
    private int apply_pay_count;
    /**
     * Null when no replies were assigned, so callers must treat null and an empty list as separate
     * cases before iterating.
     */
    private List<SolutionReplyVO> replyList;
    private String create_time;
    private String create_time_des;

    public int getSolution_id() {
        return solution_id;
    }

    public int getLawyer_id() {
        return lawyer_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSolution_content() {
        return solution_content;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getFirst_reward() {
        return first_reward;
    }

    public int getAdopt_reward() {
        return adopt_reward;
    }

    public int getLove_reward() {
        return love_reward;
    }

    public int getApply_pay_count() {
        return apply_pay_count;
    }

    public List<SolutionReplyVO> getReplyList() {
        return replyList;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_time_des() {
        return create_time_des;
    }
}
