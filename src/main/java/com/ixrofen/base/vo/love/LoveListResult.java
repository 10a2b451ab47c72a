package com.ixrofen.base.vo.love;

import com.ixrofen.base.vo.base.BaseResult;

public class LoveListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
