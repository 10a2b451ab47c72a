/*
 * Paged request parameters with one int message_type filter, which stays 0 until its setter is
 * called.
 */
package com.ixrofen.base.vo.message;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 消息列表参数
 */
public class MessageListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int message_type;

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }
}
