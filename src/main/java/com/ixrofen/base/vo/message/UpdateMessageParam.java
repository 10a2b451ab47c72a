/*
 * Carries message_id, message_type and all_read as ints for a message update; each defaults to 0
 * and is written only through its setter, and nothing here checks which combination of them is
 * set.
 */
package com.ixrofen.base.vo.message;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 更新消息参数
 */
public class UpdateMessageParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int message_id;
    private int message_type;
    private int all_read;

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setAll_read(int all_read) {
        this.all_read = all_read;
    }
}
