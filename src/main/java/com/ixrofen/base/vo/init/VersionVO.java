package com.ixrofen.base.vo.init;

import java.io.Serializable;

public class VersionVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
