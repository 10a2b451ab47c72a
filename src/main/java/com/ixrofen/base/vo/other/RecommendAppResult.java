package com.ixrofen.base.vo.other;

import com.ixrofen.base.vo.base.BaseResult;

public class RecommendAppResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
