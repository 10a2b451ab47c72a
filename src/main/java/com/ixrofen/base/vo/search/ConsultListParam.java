/*
 * Paged request parameter that adds three int filters, status, type and finish_status, each 0 when
 * left unset.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BasePageParam;

public class ConsultListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int status;
    private int type;
    /**
     * The three ints are independent, and this class does not check their combinations.
     */
    private int finish_status;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

}
