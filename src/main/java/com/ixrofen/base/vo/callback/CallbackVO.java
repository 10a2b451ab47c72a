/*
 * Read-only row for one callback entry. It ties a callback_id to a prepaid_log_id and carries a
 * phone, avatar, nickname, content text, creation time and the lawyer_affirm value.
 */
package com.ixrofen.base.vo.callback;

import java.io.Serializable;

public class CallbackVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int prepaid_log_id;
    private String phone;
    private int callback_id;
    private String avatar;
    private String nickname;
    /**
     * The creation time is kept as a String, so this class does no date parsing or ordering.
     */
    private String create_time;
    private String content;
    /**
     * A plain int that defaults to 0; the class places no limit on which values it holds.
     */
    private int lawyer_affirm;

    public int getPrepaid_log_id() {
        return prepaid_log_id;
    }

    public String getPhone() {
        return phone;
    }

    public int getCallback_id() {
        return callback_id;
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

    public String getContent() {
        return content;
    }

    public int getLawyer_affirm() {
        return lawyer_affirm;
    }

}
