package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BaseParam;

public class SearchLawyerParam extends BaseParam {

    private static final long serialVersionUID = 1L;

}
