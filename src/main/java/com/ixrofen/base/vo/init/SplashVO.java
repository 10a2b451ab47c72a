/*
 * Holds three strings, type, link and pic_path, which can be read through getters but are never
 * set by this class itself.
 */
package com.ixrofen.base.vo.init;

import java.io.Serializable;

public class SplashVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String link;
    private String pic_path;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getPic_path() {
        return pic_path;
    }

}
