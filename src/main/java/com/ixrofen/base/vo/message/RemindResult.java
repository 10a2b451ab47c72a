package com.ixrofen.base.vo.message;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 提醒数
 */
public class RemindResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private int dynamicRemindNumber;

    public int getDynamicRemindNumber() {
        return dynamicRemindNumber;
    }
}
