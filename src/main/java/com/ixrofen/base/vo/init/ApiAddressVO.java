package com.ixrofen.base.vo.init;

import java.io.Serializable;

public class ApiAddressVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
