/*
 * Holds a news type's int id, its name and an int selected value; all three are read-only, with no
 * setter or constructor declared.
 */
package com.ixrofen.base.vo.init;

import java.io.Serializable;

public class NewsTypeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int news_type_id;
    private String news_type_name;
    private int selected;

    public int getNews_type_id() {
        return news_type_id;
    }

    public String getNews_type_name() {
        return news_type_name;
    }

    public int getSelected() {
        return selected;
    }

}
