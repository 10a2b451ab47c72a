/*
 * Response holding a list of RecommendAppVO entries, exposed read-only through a getter; the list
 * is null until something assigns it.
 */
package com.ixrofen.base.vo.other;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class RecommendAppResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<RecommendAppVO> recommendAppList;

    public List<RecommendAppVO> getRecommendAppList() {
        return recommendAppList;
    }

}
