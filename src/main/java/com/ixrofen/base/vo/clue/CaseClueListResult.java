package com.ixrofen.base.vo.clue;

import com.ixrofen.base.vo.base.BaseResult;

public class CaseClueListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
