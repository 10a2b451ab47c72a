/*
 * Wraps a single SplashVO in a BaseResult; the getter returns null when none was set.
 */
package com.ixrofen.base.vo.init;

import com.ixrofen.base.vo.base.BaseResult;

public class SplashResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private SplashVO splash;

    public SplashVO getSplash() {
        return splash;
    }

}
