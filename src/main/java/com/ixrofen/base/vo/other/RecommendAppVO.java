package com.ixrofen.base.vo.other;

import java.io.Serializable;

public class RecommendAppVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
