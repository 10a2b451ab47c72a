/*
 * Selects one WritVO by writ_id, which stays 0 if its setter is not called.
 */
package com.ixrofen.base.vo.writ;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 文书服务详情参数
 */
public class WritInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int writ_id;

    public void setWrit_id(int writ_id) {
        this.writ_id = writ_id;
    }
}
