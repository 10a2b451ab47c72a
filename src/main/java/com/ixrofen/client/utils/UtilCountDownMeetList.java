package com.ixrofen.client.utils;

import com.ixrofen.base.vo.meet.MeetVO;

import java.util.ArrayList;

/**
 * The list clock of {@link UtilCountDownList} over meetings still waiting to be accepted.
 */
public class UtilCountDownMeetList extends UtilCountDownList<MeetVO> {

    public UtilCountDownMeetList(long millisInFuture, long countDownInterval, ArrayList<MeetVO> timeList) {
        super(millisInFuture, countDownInterval, timeList);
    }

    @Override
    protected void countDown(MeetVO vo, int step) {
        vo.setSurplus_receive_time(vo.getSurplus_receive_time() - step);
    }
}
