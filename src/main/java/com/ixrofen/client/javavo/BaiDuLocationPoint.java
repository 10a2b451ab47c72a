/*
 * Serializable latitude and longitude pair, so a location travels as one object; both values are
 * 0.0 until their setters are called.
 */
package com.ixrofen.client.javavo;

import java.io.Serializable;

public class BaiDuLocationPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
