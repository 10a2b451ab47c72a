/*
 * Holds a banner's picture, type and link strings plus an int object_id, all read-only; type is a
 * String here, unlike the int type fields of MessageVO and RemindVO.
 */
package com.ixrofen.base.vo.news;

import java.io.Serializable;

/**
 * 新闻横幅
 */
public class NewsBannerVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pic;
    private String type;
    private String link;
    private int object_id;

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public int getObject_id() {
        return object_id;
    }
}
