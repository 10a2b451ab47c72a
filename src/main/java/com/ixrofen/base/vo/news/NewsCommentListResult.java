/*
 * Returns a list of NewsCommentVO items and an int totalCount in a BaseResult; the count is stored
 * independently of the list size.
 */
package com.ixrofen.base.vo.news;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 新闻评论列表
 */
public class NewsCommentListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<NewsCommentVO> commentList;
    private int totalCount;

    public List<NewsCommentVO> getCommentList() {
        return commentList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
