/*
 * Read-only response with a page of CashLogVO entries in cashList plus totalCount, both filled
 * from outside this class.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class UserCashResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<CashLogVO> cashList;
    private int totalCount;

    public List<CashLogVO> getCashList() {
        return cashList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
