/*
 * Carries evaluate_id and prepaid_log_id through setters only; either one stays 0 if its setter is
 * never called.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class EvaluateInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int evaluate_id;
    private int prepaid_log_id;

    public void setEvaluate_id(int evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public void setPrepaid_log_id(int prepaid_log_id) {
        this.prepaid_log_id = prepaid_log_id;
    }

}
