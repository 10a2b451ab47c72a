package com.ixrofen.base.vo.index;

import java.io.Serializable;

public class FocusPictureVO implements Serializable {

    private static final long serialVersionUID = 1L;

}
