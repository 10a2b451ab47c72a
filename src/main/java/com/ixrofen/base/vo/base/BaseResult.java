/*
 * Common status fields that result types such as BidListResult and CompetitiveBidListResult
 * extend; each subclass adds its payload next to them.
 */
package com.ixrofen.base.vo.base;

import java.io.Serializable;

/**
 * 接口返回结果基类
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 状态码：success, failure, sys_error, userInvalid, net_error, pay_password_error ...
     */
    private String statusCode;
    /**
     * 状态说明
     */
    private String statusCodeInfo;
    /**
     * 系统时间
     */
    private long systemTime;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCodeInfo() {
        return statusCodeInfo;
    }

    public void setStatusCodeInfo(String statusCodeInfo) {
        this.statusCodeInfo = statusCodeInfo;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

}
