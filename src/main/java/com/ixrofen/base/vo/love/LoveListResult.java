/*
 * Returns a list of LoveVO entries and an int totalCount in a BaseResult; the two are stored
 * independently, so the count need not equal the list size.
 */
package com.ixrofen.base.vo.love;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class LoveListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<LoveVO> loveList;
    private int totalCount;

    public List<LoveVO> getLoveList() {
        return loveList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
