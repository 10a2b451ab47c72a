package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;

public class EvaluateListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
