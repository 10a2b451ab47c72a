/*
 * Paged list parameter with a user_id and a keyword. If unset, the id is 0 and the keyword is
 * null.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 动态列表参数
 */
public class DynamicListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private int user_id;
    private String keyword;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
