/*
 * Detail result that bundles one ContractVO with a separate list of other ContractVO entries. The
 * two are independent fields, and either may be null.
 */
package com.ixrofen.base.vo.contract;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 合同文书详情
 */
public class ContractResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private ContractVO contract;
    private List<ContractVO> otherContractList;

    public ContractVO getContract() {
        return contract;
    }

    public List<ContractVO> getOtherContractList() {
        return otherContractList;
    }
}
