/*
 * Holds one message: its id, three int kind values (message_type, type and card_type), an
 * object_id, a user_id, title, content, an int is_read value and a creation time string. Every
 * field is read-only here, and is_read is an int rather than a boolean.
 */
package com.ixrofen.base.vo.message;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int message_id;
    private int message_type;
    private int type;
    private int card_type;
    private int object_id;
    private int user_id;
    private String title;
    private String content;
    private int is_read;
    private String create_time;

    public int getMessage_id() {
        return message_id;
    }

    public int getMessage_type() {
        return message_type;
    }

    public int getType() {
        return type;
    }

    public int getCard_type() {
        return card_type;
    }

    public int getObject_id() {
        return object_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getCreate_time() {
        return create_time;
    }
}
