/*
 * Paged request parameter that adds one int, rank_type, which stays 0 when its setter is not
 * called.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BasePageParam;

public class SearchLawyerParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int rank_type;

    public void setRank_type(int rank_type) {
        this.rank_type = rank_type;
    }

}
