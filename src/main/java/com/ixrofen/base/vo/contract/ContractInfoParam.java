/*
 * Parameter object that names one contract by its int contract_id; if unset, the id stays 0.
 */
package com.ixrofen.base.vo.contract;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 合同文书详情参数
 */
public class ContractInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int contract_id;

    public void setContract_id(int contract_id) {
        this.contract_id = contract_id;
    }
}
