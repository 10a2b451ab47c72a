/*
 * Serializable record with a cash_id, a double price, an account string, a create_time string and
 * an int status, all read-only through getters.
 */
package com.ixrofen.base.vo.user;

import java.io.Serializable;

public class CashLogVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cash_id;
    /**
     * Held as a double, so decimal amounts are binary approximations; for example, 0.1 plus 0.2
     * gives 0.30000000000000004.
     */
    private double price;
    private String account;
    private String create_time;
    private int status;

    public int getCash_id() {
        return cash_id;
    }

    public double getPrice() {
        return price;
    }

    public String getAccount() {
        return account;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

}
