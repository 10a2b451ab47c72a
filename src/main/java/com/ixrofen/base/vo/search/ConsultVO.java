package com.ixrofen.base.vo.search;

import java.io.Serializable;

public class ConsultVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
