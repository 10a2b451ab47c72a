/*
 * Response pairing a list of ConsultVO records with a totalCount int; the two are kept separately,
 * so the count need not equal the list size.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class LawyerConsultResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<ConsultVO> consultList;
    private int totalCount;

    public List<ConsultVO> getConsultList() {
        return consultList;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
