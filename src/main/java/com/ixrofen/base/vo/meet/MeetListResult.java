/*
 * Returns a list of MeetVO items and an int totalCount in a BaseResult; the count is kept
 * separately from the list size.
 */
package com.ixrofen.base.vo.meet;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 面谈列表
 */
public class MeetListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<MeetVO> meetList;
    private int totalCount;

    public List<MeetVO> getMeetList() {
        return meetList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
