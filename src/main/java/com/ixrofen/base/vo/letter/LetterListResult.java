/*
 * Returns a list of LetterVO items with an int totalCount in a BaseResult; the count is stored
 * separately and is not taken from the list size.
 */
package com.ixrofen.base.vo.letter;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 律师函列表
 */
public class LetterListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<LetterVO> letterList;
    private int totalCount;

    public List<LetterVO> getLetterList() {
        return letterList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
