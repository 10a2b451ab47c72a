/*
 * Carries one behavior string, null when unset; no format or length is enforced here.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class UserBehaviorParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String behavior;

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

}
