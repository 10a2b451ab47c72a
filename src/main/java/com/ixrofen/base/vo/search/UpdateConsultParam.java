/*
 * Request parameter with seven fields, six ints and one content string, that name a consult, a
 * prepaid log and a reply user along with type, action and call_times values. Each field has its
 * own setter, and the caller fills the ones its update needs.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseParam;

public class UpdateConsultParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int reply_user_id;
    private String content;
    private int type;
    private int consult_id;
    /**
     * An int whose setter checks no lower bound, so negative values are stored as given.
     */
    private int call_times;
    private int action;
    private int prepaid_log_id;

    public void setReply_user_id(int reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setConsult_id(int consult_id) {
        this.consult_id = consult_id;
    }

    public void setCall_times(int call_times) {
        this.call_times = call_times;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setPrepaid_log_id(int prepaid_log_id) {
        this.prepaid_log_id = prepaid_log_id;
    }

}
