package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;

public class LawyerInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
