/*
 * Response wrapping a list of FaqVO entries; the getter returns null until code outside this class
 * sets the list.
 */
package com.ixrofen.base.vo.other;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class FaqResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<FaqVO> faqList;

    public List<FaqVO> getFaqList() {
        return faqList;
    }

}
