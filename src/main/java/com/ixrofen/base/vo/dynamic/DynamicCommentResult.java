/*
 * Result object pairing a DynamicCommentVO list with totalCount. The count is a separate field and
 * need not equal the list size.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 动态评论列表
 */
public class DynamicCommentResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<DynamicCommentVO> commentList;
    private int totalCount;

    public List<DynamicCommentVO> getCommentList() {
        return commentList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
