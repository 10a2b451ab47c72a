/*
 * Wraps one VersionVO in a BaseResult; it is returned unchanged, or null if it was never filled.
 */
package com.ixrofen.base.vo.init;

import com.ixrofen.base.vo.base.BaseResult;

public class VersionResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private VersionVO versionInfo;

    public VersionVO getVersionInfo() {
        return versionInfo;
    }

}
