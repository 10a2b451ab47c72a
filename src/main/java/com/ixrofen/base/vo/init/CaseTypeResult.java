/*
 * Wraps a list of CaseTypeVO entries in a BaseResult; the getter returns the list as stored, or
 * null if it was never filled.
 */
package com.ixrofen.base.vo.init;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class CaseTypeResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<CaseTypeVO> caseTypeVOList;

    public List<CaseTypeVO> getCaseTypeVOList() {
        return caseTypeVOList;
    }

}
