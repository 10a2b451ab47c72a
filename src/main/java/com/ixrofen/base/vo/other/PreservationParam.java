package com.ixrofen.base.vo.other;

import com.ixrofen.base.vo.base.BaseParam;

public class PreservationParam extends BaseParam {

    private static final long serialVersionUID = 1L;

}
