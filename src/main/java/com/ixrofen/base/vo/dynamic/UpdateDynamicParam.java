/*
 * Parameter object that pairs a dynamic_id with an int status. Both default to 0, and no range
 * check is made.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 更新动态参数
 */
public class UpdateDynamicParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int status;
    private int dynamic_id;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }
}
