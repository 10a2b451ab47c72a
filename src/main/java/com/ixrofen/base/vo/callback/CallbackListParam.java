package com.ixrofen.base.vo.callback;

import com.ixrofen.base.vo.base.BaseParam;

public class CallbackListParam extends BaseParam {

    private static final long serialVersionUID = 1L;

}
