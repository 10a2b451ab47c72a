/*
 * Wraps one MeetVO in a BaseResult; it is returned as stored, or null if it was never set.
 */
package com.ixrofen.base.vo.meet;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 面谈详情
 */
public class MeetInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private MeetVO meet;

    public MeetVO getMeet() {
        return meet;
    }
}
