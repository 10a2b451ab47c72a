/*
 * Base class that the request parameter types here extend. It holds only the BaseInfo, which stays
 * null until setBaseInfo is called.
 */
package com.ixrofen.base.vo.base;

import java.io.Serializable;

/**
 * 接口请求参数基类
 */
public class BaseParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备及用户信息
     */
    private BaseInfo baseInfo;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

}
