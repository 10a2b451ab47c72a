package com.ixrofen.base.vo.sms;

import com.ixrofen.base.vo.base.BaseParam;

public class SmsParam extends BaseParam {

    private static final long serialVersionUID = 1L;

}
