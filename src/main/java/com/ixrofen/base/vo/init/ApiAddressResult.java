/*
 * Result object wrapping only a list of ApiAddressVO title and path pairs, with no count field.
 */
package com.ixrofen.base.vo.init;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class ApiAddressResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<ApiAddressVO> apiAddressList;

    public List<ApiAddressVO> getApiAddressList() {
        return apiAddressList;
    }

}
