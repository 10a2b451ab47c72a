/*
 * Serializable contract record with an id, name, intro, image list, two prices, a sale count, a
 * path and an is_buy flag. Only is_buy has a setter, so it is the one value callers can change
 * after the record is built.
 */
package com.ixrofen.base.vo.contract;

import java.io.Serializable;
import java.util.List;

/**
 * 合同文书
 */
public class ContractVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int contract_id;
    private String contract_name;
    private String intro;
    private List<String> image_list;
    /**
     * Prices are doubles, so any sums or comparisons made with them carry binary floating-point
     * rounding.
     */
    private double price;
    private double base_price;
    private int sell_num;
    private int is_buy;
    private String path;

    public int getContract_id() {
        return contract_id;
    }

    public String getContract_name() {
        return contract_name;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public double getPrice() {
        return price;
    }

    public double getBase_price() {
        return base_price;
    }

    public int getSell_num() {
        return sell_num;
    }

    public int getIs_buy() {
        return is_buy;
    }

    /**
     * The only mutator. Because Java passes object references, changing is_buy on an instance that
     * sits in several lists changes it in every one of them.
     */
    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getPath() {
        return path;
    }
}
