/*
 * Result object with two FocusPictureVO lists, adPopupList and focusPictureList. They share one
 * entry type but are separate fields, and either may be null.
 */
package com.ixrofen.base.vo.index;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class IndexResult_2_3_0 extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<FocusPictureVO> adPopupList;
    private List<FocusPictureVO> focusPictureList;

    public List<FocusPictureVO> getAdPopupList() {
        return adPopupList;
    }

    public List<FocusPictureVO> getFocusPictureList() {
        return focusPictureList;
    }

}
