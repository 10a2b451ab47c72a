package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;

public class UserPrepaidResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
