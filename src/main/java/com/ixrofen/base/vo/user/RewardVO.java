/*
 * Read-only data made of content, number_str, an int type and open_pic. number_str is text, not a
 * number, so a reader must parse it before any numeric use; UserVO.setReward attaches it to a
 * user.
 */
package com.ixrofen.base.vo.user;

import java.io.Serializable;

public class RewardVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private String number_str;
    private int type;
    private String open_pic;

    public String getContent() {
        return content;
    }

    public String getNumber_str() {
        return number_str;
    }

    public int getType() {
        return type;
    }

    public String getOpen_pic() {
        return open_pic;
    }

}
