/*
 * Serializable suggestion entry pairing a contract_name string with a contract_id int, both
 * read-only through getters.
 */
package com.ixrofen.base.vo.search;

import java.io.Serializable;

public class AutoCompleteContractVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contract_name;
    private int contract_id;

    public String getContract_name() {
        return contract_name;
    }

    public int getContract_id() {
        return contract_id;
    }

}
