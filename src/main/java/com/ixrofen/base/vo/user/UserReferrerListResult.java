/*
 * Read-only response with a page of UserVO entries in userList plus totalCount; the list and the
 * count are separate fields.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class UserReferrerListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<UserVO> userList;
    private int totalCount;

    public List<UserVO> getUserList() {
        return userList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
