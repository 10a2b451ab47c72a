/*
 * Read-only profile summary with avatar, real_name, city, organization and practice_date_str, the
 * last held as a string rather than a date type, so this class does no date handling; every field
 * stays null unless filled from outside.
 */
package com.ixrofen.base.vo.user;

import java.io.Serializable;

public class FavoriteVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String avatar;
    private String real_name;
    private String practice_date_str;
    private String city;
    private String organization;

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPractice_date_str() {
        return practice_date_str;
    }

    public String getCity() {
        return city;
    }

    public String getOrganization() {
        return organization;
    }

}
