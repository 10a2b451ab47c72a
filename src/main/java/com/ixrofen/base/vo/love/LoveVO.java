/*
 * Holds one record with an id, the poster's avatar and nickname, a creation time, a description
 * and a double price. create_time is a String, so any date arithmetic needs parsing by the caller
 * first.
 */
package com.ixrofen.base.vo.love;

import java.io.Serializable;

public class LoveVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int love_id;
    private String avatar;
    private String nickname;
    private String create_time;
    private String descript;
    private double price;

    public int getLove_id() {
        return love_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescript() {
        return descript;
    }

    public double getPrice() {
        return price;
    }

}
