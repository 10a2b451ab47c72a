/*
 * Read-only response that combines a LawyerVO with lists of EvaluateVO and EvaluateTagVO, the same
 * element types EvaluateListResult carries; all three stay null unless filled from outside this
 * class.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import java.util.List;

public class LawyerInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private LawyerVO lawyer;
    private List<EvaluateVO> evaluateList;
    private List<EvaluateTagVO> tagList;

    public LawyerVO getLawyer() {
        return lawyer;
    }

    public List<EvaluateVO> getEvaluateList() {
        return evaluateList;
    }

    public List<EvaluateTagVO> getTagList() {
        return tagList;
    }

}
