/*
 * Serializable setting for one service a lawyer offers: its type, name, price, description, an
 * image number and open and new flags. The type, open flag, name and price can be read back here;
 * the new flag, description and image number have setters only.
 */
package com.ixrofen.client.javavo;

import java.io.Serializable;

public class LawyerServiceSettingVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String serviceType;
    /**
     * False in a new object until setOpen is called; it is read through getOpen.
     */
    private boolean open;
    private String serviceName;
    /**
     * Set through setNew rather than setIsNew; a new object holds false.
     */
    private boolean isNew;
    private double servicePrice;
    private String serviceDesc;
    private int serviceImg;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceImg(int serviceImg) {
        this.serviceImg = serviceImg;
    }

}
