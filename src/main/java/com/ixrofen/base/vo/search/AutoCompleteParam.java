/*
 * Paged request parameter that adds one keyword string; the setter accepts null or empty input
 * without checks.
 */
package com.ixrofen.base.vo.search;

import com.ixrofen.base.vo.base.BasePageParam;

public class AutoCompleteParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
