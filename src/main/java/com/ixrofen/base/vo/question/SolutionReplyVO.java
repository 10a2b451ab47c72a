/*
 * Serializable reply entry that, unlike most VOs here, gives each of its six fields both a getter
 * and a setter, so code can build or modify instances directly. It holds both real_name and
 * nickname next to a user_type int, and this class does not choose between the two names.
 */
package com.ixrofen.base.vo.question;

import java.io.Serializable;

/**
 * 追问回复
 */
public class SolutionReplyVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int, and its setter applies no range check.
     */
    private int user_type;
    private String real_name;
    private String nickname;
    private String avatar;
    private String content;
    private String create_time;

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Stores the string as given; no date format is enforced.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
