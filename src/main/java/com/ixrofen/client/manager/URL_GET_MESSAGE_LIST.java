/*
 * Fetches a MessageListResult for the "URL_GET_MESSAGE_LIST" action on a background thread and
 * reports it through sendDataSuccess or sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.message.MessageListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * @类名 获取消息列表
 */
public class URL_GET_MESSAGE_LIST extends BaseManager {
    @Override
    public void onExecute() {
        // Each call to onExecute starts its own thread, so overlapping calls run getResultWeb and
        // their callbacks independently.
        new Thread() {
            MessageListResult messageList = null;
            String url_get_message_list = "URL_GET_MESSAGE_LIST";

            @Override
            public void run() {

                messageList = getResultWeb(url_get_message_list, MessageListResult.class);

                if (messageList != null && "success".equals(messageList.getStatusCode())) {
                    sendDataSuccess(messageList);
                } else {
                    sendDataFailure(messageList);
                }
                super.run();
            }
        }.start();

    }
}
