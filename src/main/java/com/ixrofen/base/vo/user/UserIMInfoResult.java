/*
 * Declares no fields beyond serialVersionUID, so it carries only what BaseResult holds.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseResult;

public class UserIMInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

}
