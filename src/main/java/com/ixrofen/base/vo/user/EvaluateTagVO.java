package com.ixrofen.base.vo.user;

import java.io.Serializable;

public class EvaluateTagVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
