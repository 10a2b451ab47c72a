package com.ixrofen.base.vo.callback;

import com.ixrofen.base.vo.base.BaseResult;

public class CallbackResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
