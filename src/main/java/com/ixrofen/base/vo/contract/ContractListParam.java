/*
 * Paged contract list parameter with a keyword string, which stays null if setKeyword is never
 * called.
 */
package com.ixrofen.base.vo.contract;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 合同文书列表参数
 */
public class ContractListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
