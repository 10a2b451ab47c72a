package com.ixrofen.client.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

/**
 * Counts down the time left to accept one order in a list row: the state text shows the
 * minutes and seconds left, and when time is up the row shows the timeout state. A row whose
 * button now belongs to another position (tag_1) is left alone.
 */
public class UtilCountDown extends CountDownTimer {

    private final TextView stateView;
    private final int position;
    private final TextView buttonView;

    public UtilCountDown(long millisInFuture, long countDownInterval, TextView stateView, int position,
                         TextView buttonView) {
        super(millisInFuture, countDownInterval);
        this.stateView = stateView;
        this.position = position;
        this.buttonView = buttonView;
    }

    private boolean rowStillShown() {
        Object tag = buttonView == null ? null : buttonView.getTag(R.id.tag_1);
        return tag == null || Integer.valueOf(position).equals(tag);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!rowStillShown()) {
            return;
        }
        long seconds = millisUntilFinished / 1000;
        stateView.setText(String.format("接单倒计时 %02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        if (!rowStillShown()) {
            return;
        }
        stateView.setText("已超时");
        if (buttonView != null) {
            buttonView.setText("继续接单");
        }
    }
}
