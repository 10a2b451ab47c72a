/*
 * Read-only response with a page of PrepaidLogVO entries in prepaidList plus totalCount, both
 * filled from outside this class.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class UserPrepaidResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<PrepaidLogVO> prepaidList;
    private int totalCount;

    public List<PrepaidLogVO> getPrepaidList() {
        return prepaidList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
