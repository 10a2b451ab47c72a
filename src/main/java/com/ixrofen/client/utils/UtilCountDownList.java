package com.ixrofen.client.utils;

import android.os.CountDownTimer;

import java.util.ArrayList;

/**
 * One clock for all orders of a list still waiting to be accepted: every tick takes the
 * elapsed seconds off each item's surplus_receive_time. It keeps counting below zero, so a
 * negative value is how long the order has been overdue.
 */
public abstract class UtilCountDownList<T> extends CountDownTimer {

    private final ArrayList<T> timeList;
    private final long millisInFuture;
    private long countedSeconds = 0;

    public UtilCountDownList(long millisInFuture, long countDownInterval, ArrayList<T> timeList) {
        super(millisInFuture, countDownInterval);
        this.timeList = timeList;
        this.millisInFuture = millisInFuture;
    }

    /** Takes step seconds off the item's surplus_receive_time. */
    protected abstract void countDown(T vo, int step);

    @Override
    public void onTick(long millisUntilFinished) {
        long elapsed = (millisInFuture - millisUntilFinished + 500) / 1000;
        int step = (int) (elapsed - countedSeconds);
        countedSeconds = elapsed;
        if (timeList == null || step <= 0) {
            return;
        }
        for (T vo : timeList) {
            countDown(vo, step);
        }
    }

    @Override
    public void onFinish() {
    }
}
