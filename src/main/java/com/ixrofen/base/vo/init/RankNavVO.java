/*
 * Holds an int rank type, a navigation name and an int selected value, exposed through getters
 * only, with no setter or constructor declared.
 */
package com.ixrofen.base.vo.init;

import java.io.Serializable;

public class RankNavVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int rank_type;
    private String rank_nav_name;
    private int selected;

    public int getRank_type() {
        return rank_type;
    }

    public String getRank_nav_name() {
        return rank_nav_name;
    }

    public int getSelected() {
        return selected;
    }

}
