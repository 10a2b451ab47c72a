/*
 * Reply parameter object that locates a comment by dynamic_id and comment_id, and names both sides
 * of the reply by id and by name. It uses the same sender, recevier and content fields that
 * DynamicCommentReplyVO exposes.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 评论回复参数
 */
public class AddDynamicCommentReplyParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int dynamic_id;
    private int comment_id;
    /**
     * Ids and names are set by separate setters, so nothing here keeps a name matching its id. An
     * unset id stays 0 and an unset name stays null.
     */
    private int recevier_id;
    private String recevier_name;
    private String content;
    private int sender_id;
    private String sender_name;

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setRecevier_id(int recevier_id) {
        this.recevier_id = recevier_id;
    }

    public void setRecevier_name(String recevier_name) {
        this.recevier_name = recevier_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }
}
