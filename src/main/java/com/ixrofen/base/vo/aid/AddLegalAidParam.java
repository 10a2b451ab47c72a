/*
 * A request parameter type that adds no fields of its own to BaseParam.
 */
package com.ixrofen.base.vo.aid;

import com.ixrofen.base.vo.base.BaseParam;

public class AddLegalAidParam extends BaseParam {

    private static final long serialVersionUID = 1L;

}
