/*
 * Loads a NoticeListResult for the "URL_GET_NOTICE_LIST" action on a new thread and hands it to
 * sendDataSuccess when its status code equals "success", otherwise to sendDataFailure.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.news.NoticeListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * @类名 获取律信公告列表
 */
public class URL_GET_NOTICE_LIST extends BaseManager {
    @Override
    public void onExecute() {

        // onExecute only starts this thread and returns; the callbacks run on it, not on the
        // caller's thread.
        new Thread() {

            NoticeListResult noticeListResult = null;

            String url_get_notice_list = "URL_GET_NOTICE_LIST";

            @Override
            public void run() {
                noticeListResult = getResultWeb(url_get_notice_list,
                        NoticeListResult.class);

                if (noticeListResult != null && "success".equals(noticeListResult.getStatusCode())) {
                    sendDataSuccess(noticeListResult);
                } else {
                    sendDataFailure(noticeListResult);
                }
                super.run();
            }

        }.start();
    }

}
