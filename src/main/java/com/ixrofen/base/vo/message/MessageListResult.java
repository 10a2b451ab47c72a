/*
 * Returns a list of MessageVO items and an int totalCount in a BaseResult; the count is stored
 * separately and is not derived from the list size.
 */
package com.ixrofen.base.vo.message;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<MessageVO> messageList;
    private int totalCount;

    public List<MessageVO> getMessageList() {
        return messageList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
