/*
 * Loads a MeetListResult for the "URL_GET_LAWYER_MEET_LIST" action on a separate thread and
 * reports it through the inherited success or failure callback according to its status code.
 */
package com.ixrofen.client.manager;

import com.ixrofen.base.vo.meet.MeetListResult;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

public class URL_GET_LAWYER_MEET_LIST extends BaseManager {
    @Override
    public void onExecute() {
        new Thread() {

            MeetListResult meetList = null;

            String url_get_lawyer_meet_list = "URL_GET_LAWYER_MEET_LIST";

            @Override
            public void run() {

                meetList = getResultWeb(url_get_lawyer_meet_list, MeetListResult.class);

                if (meetList != null && "success".equals(meetList.getStatusCode())) {
                    sendDataSuccess(meetList);
                } else {
                    // Receives null when getResultWeb returned null.
                    sendDataFailure(meetList);
                }
                super.run();
            }

        }.start();
    }
}
