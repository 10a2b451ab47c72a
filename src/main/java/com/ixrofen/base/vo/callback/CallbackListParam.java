/*
 * Paged list parameter with one int status filter. The status stays 0 when setStatus is never
 * called.
 */
package com.ixrofen.base.vo.callback;

import com.ixrofen.base.vo.base.BasePageParam;

public class CallbackListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

}
