package com.ixrofen.base.vo.callback;

import com.ixrofen.base.vo.base.BaseParam;

public class UpdateCallbackParam extends BaseParam {

    private static final long serialVersionUID = 1L;

}
