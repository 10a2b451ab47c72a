/*
 * Paged request parameters naming the news item by id; the id stays 0 until setNews_id is called.
 */
package com.ixrofen.base.vo.news;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 新闻评论列表参数
 */
public class NewsCommentListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int news_id;

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }
}
