package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseResult;

public class LawyerConsultResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
