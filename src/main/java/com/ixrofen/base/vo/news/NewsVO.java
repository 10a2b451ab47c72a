/*
 * Holds one news item: id, heading, subheading, icon, content, source, time and an int is_favorite
 * value. The first five fields have setters, so an item can be built or edited in code.
 * news_source, news_time and is_favorite have getters only and keep whatever they were filled
 * with.
 */
package com.ixrofen.base.vo.news;

import java.io.Serializable;

/**
 * 新闻
 */
public class NewsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int news_id;
    private String heading;
    private String subheading;
    private String icon;
    private String content;
    private String news_source;
    private String news_time;
    /**
     * An int rather than a boolean, and read-only because it has no setter.
     */
    private int is_favorite;

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNews_source() {
        return news_source;
    }

    public String getNews_time() {
        return news_time;
    }

    public int getIs_favorite() {
        return is_favorite;
    }
}
