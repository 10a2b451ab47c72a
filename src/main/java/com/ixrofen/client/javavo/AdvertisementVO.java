/*
 * Serializable holder for one advertisement: an id, title, type, link and content text, plus a
 * Spanned form of it for display. Callers fill it through the setters and read back the title,
 * type, link and Spanned.
 */
package com.ixrofen.client.javavo;

import android.text.Spanned;
import java.io.Serializable;

public class AdvertisementVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so serialization skips it and a deserialized copy holds null here until
     * setSpanned is called again.
     */
    private transient Spanned spanned;
    private int id;
    private String content;
    private String title;
    private String type;
    private String link;

    public void setSpanned(Spanned spanned) {
        this.spanned = spanned;
    }

    public Spanned getSpanned() {
        return spanned;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

}
