/*
 * Serializable entry with four strings (path, image, name and description), all readable only
 * through getters.
 */
package com.ixrofen.base.vo.other;

import java.io.Serializable;

public class RecommendAppVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All four fields stay null unless populated from outside, because the class declares no
     * setter or constructor.
     */
    private String app_path;
    private String app_img;
    private String app_name;
    private String app_describe;

    public String getApp_path() {
        return app_path;
    }

    public String getApp_img() {
        return app_img;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_describe() {
        return app_describe;
    }

}
