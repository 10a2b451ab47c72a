/*
 * Carries a single news id in a BaseParam; it is written through its setter and not read back
 * here.
 */
package com.ixrofen.base.vo.news;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 新闻详情参数
 */
public class NewsInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int news_id;

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }
}
