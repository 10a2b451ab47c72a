/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): not the vendor's code; the
 * location a LocationClient reports to its BDLocationListener.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String coorType;
    private final String city;

    BDLocation(double latitude, double longitude, String coorType, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCoorType() {
        return coorType;
    }

    /** null unless the option asked for the address */
    public String getCity() {
        return city;
    }
}
