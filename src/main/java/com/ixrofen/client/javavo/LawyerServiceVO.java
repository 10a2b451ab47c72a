/*
 * Serializable row describing one lawyer service: a price, the service name, a text about the
 * price and an icon number, each with a plain get/set pair.
 */
package com.ixrofen.client.javavo;

import java.io.Serializable;

public class LawyerServiceVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Held as a double, so setPrice leaves priceDesc as it was; the two are kept in step only by
     * the caller.
     */
    private double price;
    private String serviceName;
    private String priceDesc;
    private int serviceIcon;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public int getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(int serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

}
