/*
 * Report parameter object with the target dynamic_id, an int type code and free content text. No
 * setter call is required, so content may stay null.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 举报动态参数
 */
public class AddDynamicReportParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int dynamic_id;
    private int type;
    private String content;

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
