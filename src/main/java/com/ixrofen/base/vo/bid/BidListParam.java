/*
 * Filter and sort options for a paged bid list, with page and page_size inherited from
 * BasePageParam. All eight of its own fields are set-only.
 */
package com.ixrofen.base.vo.bid;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 委托列表参数
 */
public class BidListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    /**
     * Unset strings stay null and unset ints stay 0.
     */
    private String province;
    private String city;
    private String field;
    /**
     * sort and field are free text; no allowed values are checked in this class.
     */
    private String sort;
    private int status;
    private int self;
    private int type;
    private int case_type_id;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSelf(int self) {
        this.self = self;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCase_type_id(int case_type_id) {
        this.case_type_id = case_type_id;
    }
}
