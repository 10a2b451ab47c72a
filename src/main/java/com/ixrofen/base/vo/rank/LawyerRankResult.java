package com.ixrofen.base.vo.rank;

import com.ixrofen.base.vo.base.BaseResult;

public class LawyerRankResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
