/*
 * Wraps one NewsVO in a BaseResult; it is returned as stored, or null if it was never set.
 */
package com.ixrofen.base.vo.news;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 新闻详情
 */
public class NewsInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private NewsVO news;

    public NewsVO getNews() {
        return news;
    }
}
