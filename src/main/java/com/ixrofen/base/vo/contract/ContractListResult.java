/*
 * Contract list result with ContractVO rows and two ints, showNum and have, all exposed through
 * getters only. Nothing here ties either count to the list size.
 */
package com.ixrofen.base.vo.contract;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

/**
 * 合同文书列表
 */
public class ContractListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<ContractVO> contractList;
    private int showNum;
    private int have;

    public List<ContractVO> getContractList() {
        return contractList;
    }

    public int getShowNum() {
        return showNum;
    }

    public int getHave() {
        return have;
    }
}
