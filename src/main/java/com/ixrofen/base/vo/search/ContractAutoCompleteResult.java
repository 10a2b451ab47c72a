package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseResult;

public class ContractAutoCompleteResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
