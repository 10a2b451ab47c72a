/*
 * Comment record with read-only author, content and time fields, plus praise and tread counts,
 * is_praise and is_tread flags, and nested replies. Those last five have setters, so they can be
 * filled after the base fields are in place.
 */
package com.ixrofen.base.vo.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * 动态评论
 */
public class DynamicCommentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int dynamic_comment_id;
    private int dynamic_id;
    private int user_id;
    private String real_name;
    private String avatar;
    private String content;
    private String create_time;
    /**
     * praiseNum and treadNum are plain ints with no lower bound, and their setters store any
     * value, including a negative one.
     */
    private int praiseNum;
    private int treadNum;
    /**
     * is_praise and is_tread are independent ints, so nothing here stops both from being set at
     * the same time.
     */
    private int is_praise;
    private int is_tread;
    private List<DynamicCommentReplyVO> replyList;

    public int getDynamic_comment_id() {
        return dynamic_comment_id;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getTreadNum() {
        return treadNum;
    }

    public void setTreadNum(int treadNum) {
        this.treadNum = treadNum;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getIs_tread() {
        return is_tread;
    }

    public void setIs_tread(int is_tread) {
        this.is_tread = is_tread;
    }

    public List<DynamicCommentReplyVO> getReplyList() {
        return replyList;
    }

    /**
     * Stores the given list reference as is and accepts null. Later changes to that list show
     * through getReplyList.
     */
    public void setReplyList(List<DynamicCommentReplyVO> replyList) {
        this.replyList = replyList;
    }
}
