/*
 * Carries the comment text and the id of the news item it belongs to; both are written through
 * setters and not read back in this class.
 */
package com.ixrofen.base.vo.news;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 新闻评论参数
 */
public class AddNewsCommentParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String content;
    private int news_id;

    public void setContent(String content) {
        this.content = content;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }
}
