/*
 * Stand-in for the wheel date picker (com.byl.datepicker.wheelview.OnWheelScrollListener): not the
 * vendor's code; written from this app's calls (MeetWaitDealWithDetailFragment).
 */
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
