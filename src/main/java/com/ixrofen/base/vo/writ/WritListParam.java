/*
 * Paged filter with status and finish_status as ints; each defaults to 0 when unset, so 0 cannot
 * be told apart from not set.
 */
package com.ixrofen.base.vo.writ;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 文书服务列表参数
 */
public class WritListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int status;
    private int finish_status;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }
}
