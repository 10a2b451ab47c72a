/*
 * Returns an int dynamicRemindNumber alongside a list of RemindVO counts; the number is stored on
 * its own and is not summed from the list.
 */
package com.ixrofen.base.vo.message;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 提醒数
 */
public class RemindResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private int dynamicRemindNumber;
    private List<RemindVO> remindList;

    public int getDynamicRemindNumber() {
        return dynamicRemindNumber;
    }

    public List<RemindVO> getRemindList() {
        return remindList;
    }
}
