/*
 * Read-only pair of a title string and a path string, with no setters and no id.
 */
package com.ixrofen.base.vo.init;

import java.io.Serializable;

public class ApiAddressVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String path;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

}
