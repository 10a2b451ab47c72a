package com.ixrofen.client.utils;

import android.os.CountDownTimer;

import com.ixrofen.base.vo.meet.MeetVO;

import java.util.ArrayList;

/**
 * One clock for all meetings of a list still waiting to be accepted: every tick takes the
 * elapsed seconds off each item's surplus_receive_time. It keeps counting below zero, so a
 * negative value is how long the order has been overdue.
 */
public class UtilCountDownMeetList extends CountDownTimer {

    private final ArrayList<MeetVO> timeList;
    private final long millisInFuture;
    private long countedSeconds = 0;

    public UtilCountDownMeetList(long millisInFuture, long countDownInterval, ArrayList<MeetVO> timeList) {
        super(millisInFuture, countDownInterval);
        this.timeList = timeList;
        this.millisInFuture = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long elapsed = (millisInFuture - millisUntilFinished + 500) / 1000;
        int step = (int) (elapsed - countedSeconds);
        countedSeconds = elapsed;
        if (timeList == null || step <= 0) {
            return;
        }
        for (MeetVO vo : timeList) {
            vo.setSurplus_receive_time(vo.getSurplus_receive_time() - step);
        }
    }

    @Override
    public void onFinish() {
    }
}
