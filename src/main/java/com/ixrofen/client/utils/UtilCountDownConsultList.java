package com.ixrofen.client.utils;

import com.ixrofen.base.vo.search.ConsultVO;

import java.util.ArrayList;

/**
 * The list clock of {@link UtilCountDownList} over consultations still waiting to be accepted.
 */
public class UtilCountDownConsultList extends UtilCountDownList<ConsultVO> {

    public UtilCountDownConsultList(long millisInFuture, long countDownInterval, ArrayList<ConsultVO> timeList) {
        super(millisInFuture, countDownInterval, timeList);
    }

    @Override
    protected void countDown(ConsultVO vo, int step) {
        vo.setSurplus_receive_time(vo.getSurplus_receive_time() - step);
    }
}
