/*
 * Detail parameter object that names a dynamic by dynamic_id and also inherits paging fields from
 * BasePageParam.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 动态详情参数
 */
public class DynamicInfoParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int dynamic_id;

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }
}
