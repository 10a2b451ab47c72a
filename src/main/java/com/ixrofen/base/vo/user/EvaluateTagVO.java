/*
 * Pairs a tag with a count num; tag has a setter but num does not, so num is filled only from
 * outside, as by deserialization.
 */
package com.ixrofen.base.vo.user;

import java.io.Serializable;

public class EvaluateTagVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;
    private int num;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getNum() {
        return num;
    }

}
