/*
 * Paged request parameters filtering by one int news type id, which stays 0 until its setter runs.
 */
package com.ixrofen.base.vo.news;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 新闻列表参数
 */
public class NewsListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int news_type_id;

    public void setNews_type_id(int news_type_id) {
        this.news_type_id = news_type_id;
    }
}
