/*
 * Entry type for both lists in IndexResult_2_3_0, with a title, picture, view count, type, link,
 * description and elite_info_id. Title, type and link have setters, so they can be rewritten after
 * loading, while the other fields stay read-only.
 */
package com.ixrofen.base.vo.index;

import java.io.Serializable;

public class FocusPictureVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String pic;
    private int view_count;
    /**
     * The type is a String rather than an int code, so its values are compared as text.
     */
    private String type;
    private String link;
    private String describle;
    private int elite_info_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public int getView_count() {
        return view_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescrible() {
        return describle;
    }

    public int getElite_info_id() {
        return elite_info_id;
    }

}
