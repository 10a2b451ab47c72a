/*
 * Returns banners and news items as two lists in one BaseResult, with an int totalCount; the count
 * is kept separately and is not computed from either list.
 */
package com.ixrofen.base.vo.news;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<NewsBannerVO> newsBannerList;
    private List<NewsVO> newsList;
    private int totalCount;

    public List<NewsBannerVO> getNewsBannerList() {
        return newsBannerList;
    }

    public List<NewsVO> getNewsList() {
        return newsList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
