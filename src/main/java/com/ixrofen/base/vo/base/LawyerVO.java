package com.ixrofen.base.vo.base;

import java.io.Serializable;

public class LawyerVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
