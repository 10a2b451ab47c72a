/*
 * Paged request parameter that adds latitude and longitude as doubles; both default to 0.0, and
 * the setters check no range.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BasePageParam;

public class NearbyLawyerParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
