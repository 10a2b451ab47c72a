/*
 * One evaluation as received, read-only and Serializable: author nickname and avatar, the int
 * evaluate, the text fields content and evaluate_des, the ids lawyer_id and evaluate_id, and its
 * tags. create_time stays a string, so this class neither parses nor validates it.
 */
package com.ixrofen.base.vo.user;

import java.io.Serializable;
import java.util.List;

public class EvaluateVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickname;
    private int evaluate;
    private String content;
    private String create_time;
    private String avatar;
    private int lawyer_id;
    private int evaluate_id;
    private String evaluate_des;
    /**
     * Same element type as the tagList in EvaluateListResult and LawyerInfoResult, so
     * per-evaluation tags and list-level tag counts share one shape.
     */
    private List<EvaluateTagVO> tagList;

    public String getNickname() {
        return nickname;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLawyer_id() {
        return lawyer_id;
    }

    public int getEvaluate_id() {
        return evaluate_id;
    }

    public String getEvaluate_des() {
        return evaluate_des;
    }

    public List<EvaluateTagVO> getTagList() {
        return tagList;
    }

}
