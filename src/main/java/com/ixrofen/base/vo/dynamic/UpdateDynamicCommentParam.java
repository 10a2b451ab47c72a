/*
 * Parameter object that names one dynamic comment by dynamic_comment_id and adds no other field.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 更新动态评论参数
 */
public class UpdateDynamicCommentParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int dynamic_comment_id;

    public void setDynamic_comment_id(int dynamic_comment_id) {
        this.dynamic_comment_id = dynamic_comment_id;
    }
}
