/*
 * Result object carrying one DynamicVO through a getter; it is null until filled.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 动态详情
 */
public class DynamicInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private DynamicVO dynamic;

    public DynamicVO getDynamic() {
        return dynamic;
    }
}
