package com.ixrofen.client.utils;

import com.ixrofen.base.vo.letter.LetterVO;

import java.util.ArrayList;

/**
 * The list clock of {@link UtilCountDownList} over lawyer letters still waiting to be accepted.
 */
public class UtilCountDownLetterList extends UtilCountDownList<LetterVO> {

    public UtilCountDownLetterList(long millisInFuture, long countDownInterval, ArrayList<LetterVO> timeList) {
        super(millisInFuture, countDownInterval, timeList);
    }

    @Override
    protected void countDown(LetterVO vo, int step) {
        vo.setSurplus_receive_time(vo.getSurplus_receive_time() - step);
    }
}
