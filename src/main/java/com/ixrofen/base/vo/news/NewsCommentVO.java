/*
 * Holds a commenter's nickname and avatar with the comment content and creation time, all strings
 * and all read-only. It carries no news id, so the comment itself does not say which news item it
 * belongs to.
 */
package com.ixrofen.base.vo.news;

import java.io.Serializable;

/**
 * 新闻评论
 */
public class NewsCommentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickname;
    private String avatar;
    private String content;
    private String create_time;

    public String getNickname() {
        return nickname;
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
}
