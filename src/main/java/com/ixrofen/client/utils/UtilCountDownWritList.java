package com.ixrofen.client.utils;

import com.ixrofen.base.vo.writ.WritVO;

import java.util.ArrayList;

/**
 * The list clock of {@link UtilCountDownList} over writs still waiting to be accepted.
 */
public class UtilCountDownWritList extends UtilCountDownList<WritVO> {

    public UtilCountDownWritList(long millisInFuture, long countDownInterval, ArrayList<WritVO> timeList) {
        super(millisInFuture, countDownInterval, timeList);
    }

    @Override
    protected void countDown(WritVO vo, int step) {
        vo.setSurplus_receive_time(vo.getSurplus_receive_time() - step);
    }
}
