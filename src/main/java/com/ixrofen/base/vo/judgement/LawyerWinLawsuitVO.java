/*
 * Pairs a case type name with lawsuit_odds, an int, so whatever rate it carries has no fractional
 * part.
 */
package com.ixrofen.base.vo.judgement;

import java.io.Serializable;

/**
 * 案件类型胜诉率
 */
public class LawyerWinLawsuitVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String case_type_name;
    private int lawsuit_odds;

    public String getCase_type_name() {
        return case_type_name;
    }

    public int getLawsuit_odds() {
        return lawsuit_odds;
    }
}
