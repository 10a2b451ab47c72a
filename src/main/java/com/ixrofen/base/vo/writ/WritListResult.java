/*
 * Read-only response with a page of WritVO entries in writList plus totalCount, which is separate
 * from the list's own size.
 */
package com.ixrofen.base.vo.writ;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 文书服务列表
 */
public class WritListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<WritVO> writList;
    private int totalCount;

    public List<WritVO> getWritList() {
        return writList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
