/*
 * Write-only parameter object that targets one callback and its prepaid log by id, along with an
 * action code and a call count. All four ints default to 0.
 */
package com.ixrofen.base.vo.callback;

import com.ixrofen.base.vo.base.BaseParam;

public class UpdateCallbackParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * No range check is made, so any int, including a negative one, is stored as given.
     */
    private int action;
    private int call_times;
    private int callback_id;
    private int prepaid_log_id;

    public void setAction(int action) {
        this.action = action;
    }

    public void setCall_times(int call_times) {
        this.call_times = call_times;
    }

    public void setCallback_id(int callback_id) {
        this.callback_id = callback_id;
    }

    public void setPrepaid_log_id(int prepaid_log_id) {
        this.prepaid_log_id = prepaid_log_id;
    }

}
