/*
 * Carries latitude, longitude and push_token. The coordinates are primitive doubles, so an unset
 * position is sent as 0.0, 0.0, which cannot be told apart from a real point at those coordinates.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class UserInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;
    private String push_token;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }

}
