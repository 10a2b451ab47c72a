package com.ixrofen.base.vo.init;

import com.ixrofen.base.vo.base.BaseResult;

public class CaseTypeResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
