/*
 * Adds no fields and only gives BaseParam a distinct type for this call.
 */
package com.ixrofen.base.vo.index;

import com.ixrofen.base.vo.base.BaseParam;

public class IndexParam_2_3_0 extends BaseParam {

    private static final long serialVersionUID = 1L;

}
