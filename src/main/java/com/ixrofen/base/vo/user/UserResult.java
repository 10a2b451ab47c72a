/*
 * Read-only response wrapping one UserVO in userInfo, null unless filled from outside this class.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;

public class UserResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private UserVO userInfo;

    public UserVO getUserInfo() {
        return userInfo;
    }

}
