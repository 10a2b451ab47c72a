/*
 * Read-only response with one page of IEDetailVO records in ieDetailList plus totalCount, which is
 * a separate field and not kept in step with the list size here.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class IEDetailListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<IEDetailVO> ieDetailList;
    private int totalCount;

    public List<IEDetailVO> getIeDetailList() {
        return ieDetailList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
