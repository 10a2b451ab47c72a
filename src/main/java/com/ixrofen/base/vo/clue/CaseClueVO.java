/*
 * Read-only case clue record with a question_id, the avatar, nickname and phone shown with it,
 * content text and a creation time string.
 */
package com.ixrofen.base.vo.clue;

import java.io.Serializable;

public class CaseClueVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String avatar;
    private String nickname;
    private String create_time;
    private String content;
    /**
     * The only int field. No setter is declared, so it stays 0 unless assigned by other means.
     */
    private int question_id;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public String getPhone() {
        return phone;
    }

}
