/*
 * Carries a list of Integer values in user_id, stored by reference as passed, and null when unset.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;
import java.util.List;

public class UserIMInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private List<Integer> user_id;

    public void setUser_id(List<Integer> user_id) {
        this.user_id = user_id;
    }

}
