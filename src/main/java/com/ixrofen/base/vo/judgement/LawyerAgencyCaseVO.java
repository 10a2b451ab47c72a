/*
 * Pairs a case type name with an int lawsuit count; the name can be replaced through its setter,
 * while the count is read-only.
 */
package com.ixrofen.base.vo.judgement;

import java.io.Serializable;

/**
 * 律师代理案件分类
 */
public class LawyerAgencyCaseVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String case_type_name;
    private int lawsuit_num;

    public String getCase_type_name() {
        return case_type_name;
    }

    public void setCase_type_name(String case_type_name) {
        this.case_type_name = case_type_name;
    }

    public int getLawsuit_num() {
        return lawsuit_num;
    }
}
