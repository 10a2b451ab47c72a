/*
 * Returns a list of LawyerWinLawsuitVO entries inside a BaseResult; the getter hands out the
 * stored list reference unchanged, or null.
 */
package com.ixrofen.base.vo.judgement;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 律师胜诉率
 */
public class LawyerWinLawsuitResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<LawyerWinLawsuitVO> lawyerWinLawsuitList;

    public List<LawyerWinLawsuitVO> getLawyerWinLawsuitList() {
        return lawyerWinLawsuitList;
    }
}
