/*
 * Adds paging to BaseParam, so every paged request also carries the inherited baseInfo.
 */
package com.ixrofen.base.vo.base;

/**
 * 分页请求参数
 */
public class BasePageParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * 页码，从1开始
     */
    private int page;
    /**
     * 每页条数
     */
    private int page_size;

    /**
     * page and page_size both stay 0 until their setters are called.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

}
