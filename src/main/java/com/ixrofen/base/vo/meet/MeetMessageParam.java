/*
 * Carries a message on a meet: the meet id, the id of the user being replied to and the text
 * content, each written through a setter and not read back here.
 */
package com.ixrofen.base.vo.meet;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 面谈留言参数
 */
public class MeetMessageParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int meet_id;
    private int reply_user_id;
    private String content;

    public void setMeet_id(int meet_id) {
        this.meet_id = meet_id;
    }

    public void setReply_user_id(int reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
