/*
 * Carries a single meet id in a BaseParam; it is set through its setter and not read back here.
 */
package com.ixrofen.base.vo.meet;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 面谈详情参数
 */
public class MeetInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int meet_id;

    public void setMeet_id(int meet_id) {
        this.meet_id = meet_id;
    }
}
