/*
 * Result object that returns a single DynamicCommentReplyVO through a getter only; it is null
 * until filled by other means.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 评论回复结果
 */
public class AddDynamicCommentReplyResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private DynamicCommentReplyVO dynamicCommentReply;

    public DynamicCommentReplyVO getDynamicCommentReply() {
        return dynamicCommentReply;
    }
}
