/*
 * Holds an int image ID and a service type label for one workbench service entry, with plain
 * accessors; imgID stays 0 until set.
 */
package com.ixrofen.client.javavo;

/**
 * 工作台 服务模式
 *
 */
public class WorkBenchServiceVO {

    /**
     * 服务图片
     */
    int imgID;
    /**
     * 服务种类
     */
    String serviceType;

    public int getImgID() {
        return imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

 }
