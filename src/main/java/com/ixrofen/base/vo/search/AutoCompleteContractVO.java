package com.ixrofen.base.vo.search;

import java.io.Serializable;

public class AutoCompleteContractVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
