package com.ixrofen.base.vo.other;

import com.ixrofen.base.vo.base.BaseResult;

public class FaqResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
