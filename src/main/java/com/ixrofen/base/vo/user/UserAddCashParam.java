/*
 * Carries account_type, account, account_name, price, account_price and pay_password through
 * setters only. price and account_price are independent doubles. Nothing here checks one against
 * the other or rejects zero or negative amounts.
 */
package com.ixrofen.base.vo.user;

import com.ixrofen.base.vo.base.BaseParam;

public class UserAddCashParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int account_type;
    private String account;
    private double price;
    private String pay_password;
    private double account_price;
    private String account_name;

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public void setAccount_price(double account_price) {
        this.account_price = account_price;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

}
