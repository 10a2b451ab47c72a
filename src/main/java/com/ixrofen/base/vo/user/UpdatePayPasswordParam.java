/*
 * Carries an int action and the new and old pay passwords through setters only. Nothing here ties
 * the required fields to the value of action, so this class does not enforce that rule.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class UpdatePayPasswordParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int action;
    private String newPayPassword;
    private String oldPayPassword;

    public void setAction(int action) {
        this.action = action;
    }

    public void setNewPayPassword(String newPayPassword) {
        this.newPayPassword = newPayPassword;
    }

    public void setOldPayPassword(String oldPayPassword) {
        this.oldPayPassword = oldPayPassword;
    }

}
