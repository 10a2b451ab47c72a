/*
 * Read-only reply entry with getters only. It holds its comment_id, the sender and recevier ids
 * and names, and the reply content.
 */
package com.ixrofen.base.vo.dynamic;

import java.io.Serializable;

/**
 * 评论回复
 */
public class DynamicCommentReplyVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Links the reply to a comment; DynamicCommentVO carries lists of these entries in its
     * replyList.
     */
    private int comment_id;
    private int sender_id;
    private String sender_name;
    private int recevier_id;
    private String recevier_name;
    private String content;

    public int getComment_id() {
        return comment_id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getRecevier_id() {
        return recevier_id;
    }

    public String getRecevier_name() {
        return recevier_name;
    }

    public String getContent() {
        return content;
    }
}
