/*
 * Holds an int named must plus four strings: content, URL, number and title, all read-only.
 * version_no is kept as a String, so two values must be parsed before they can be compared
 * numerically.
 */
package com.ixrofen.base.vo.init;

import java.io.Serializable;

public class VersionVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int must;
    private String content;
    private String version_url;
    private String version_no;
    private String title;

    public int getMust() {
        return must;
    }

    public String getContent() {
        return content;
    }

    public String getVersion_url() {
        return version_url;
    }

    public String getVersion_no() {
        return version_no;
    }

    public String getTitle() {
        return title;
    }

}
