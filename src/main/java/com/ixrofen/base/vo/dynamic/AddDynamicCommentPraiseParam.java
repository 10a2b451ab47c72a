/*
 * Parameter object that names one dynamic comment by id, plus an int type code. The class gives no
 * meaning to the type values and does not check them.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 评论赞踩参数
 */
public class AddDynamicCommentPraiseParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int type;
    private int dynamic_comment_id;

    public void setType(int type) {
        this.type = type;
    }

    public void setDynamic_comment_id(int dynamic_comment_id) {
        this.dynamic_comment_id = dynamic_comment_id;
    }
}
