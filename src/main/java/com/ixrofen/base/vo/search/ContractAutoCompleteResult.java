/*
 * Response exposing a list of AutoCompleteContractVO suggestions through one getter; the list is
 * null until assigned.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class ContractAutoCompleteResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<AutoCompleteContractVO> contractList;

    public List<AutoCompleteContractVO> getContractList() {
        return contractList;
    }

}
