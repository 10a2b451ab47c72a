/*
 * Comment parameter object that pairs a target dynamic_id with a content string. Until they are
 * set, content is null and the id is 0.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 动态评论参数
 */
public class AddDynamicCommentParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int dynamic_id;
    private String content;

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
