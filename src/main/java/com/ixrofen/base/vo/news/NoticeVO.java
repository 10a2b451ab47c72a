/*
 * Serializable holder for one notice that exposes eleven fields through getters only; no setter or
 * constructor assigns them here, so they keep Java defaults (0, 0.0, null) unless filled from
 * outside the class.
 */
package com.ixrofen.base.vo.news;

import java.io.Serializable;

/**
 * 公告
 */
public class NoticeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int notice_id;
    private String type;
    private String title;
    /**
     * content and content_text are separate strings, and neither is derived from the other in this
     * class.
     */
    private String content;
    private String content_text;
    private String link;
    private int lawyer_id;
    private String real_name;
    private String avatar;
    /**
     * A primitive double, so an unset price reads 0.0 rather than null.
     */
    private double price;
    private String create_time;

    public int getNotice_id() {
        return notice_id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContent_text() {
        return content_text;
    }

    public String getLink() {
        return link;
    }

    public int getLawyer_id() {
        return lawyer_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getPrice() {
        return price;
    }

    public String getCreate_time() {
        return create_time;
    }
}
