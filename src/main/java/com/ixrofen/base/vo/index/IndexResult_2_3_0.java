package com.ixrofen.base.vo.index;

import com.ixrofen.base.vo.base.BaseResult;

public class IndexResult_2_3_0 extends BaseResult {

    private static final long serialVersionUID = 1L;

}
