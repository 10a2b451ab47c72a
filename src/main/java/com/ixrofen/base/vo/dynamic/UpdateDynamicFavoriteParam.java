/*
 * Parameter object holding a dynamic_id, with a setter only; if unset, it stays 0.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 收藏动态参数
 */
public class UpdateDynamicFavoriteParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int dynamic_id;

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }
}
