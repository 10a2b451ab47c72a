/*
 * Read-only response wrapping one WritVO, null unless filled from outside this class.
 */
package com.ixrofen.base.vo.writ;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 文书服务详情
 */
public class WritInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private WritVO writ;

    public WritVO getWrit() {
        return writ;
    }
}
