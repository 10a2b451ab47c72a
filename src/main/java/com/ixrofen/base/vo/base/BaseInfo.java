/*
 * Holds the device, app and user details that BaseParam carries in its baseInfo field. Every field
 * is plain; strings stay null and ints stay 0 until their setters run. user_id is the one field
 * whose getter returns a different type than its setter takes: it goes in as an int and comes out
 * as text.
 */
package com.ixrofen.base.vo.base;

import java.io.Serializable;

/**
 * 请求公共信息：设备、版本、用户
 */
public class BaseInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 渠道
     */
    private String channel;
    /**
     * 设备类型 android
     */
    private String device;
    private String imei;
    /**
     * 机型
     */
    private String model;
    private String packageName;
    private String product;
    /**
     * 应用版本
     */
    private String version;
    /**
     * 系统版本
     */
    private String os_version;
    /**
     * Both image sizes are ints and stay 0 until they are set.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * 当前用户ID，未登录为0
     */
    private int user_id;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * The callers use the id as a folder name, so it is read back as text.
     */
    public String getUser_id() {
        return String.valueOf(user_id);
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
