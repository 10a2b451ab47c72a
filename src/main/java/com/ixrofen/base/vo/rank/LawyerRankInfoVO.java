/*
 * Serializable rank row with a rank_name, a score held as a String, and two ints, rank and step.
 */
package com.ixrofen.base.vo.rank;

import java.io.Serializable;

public class LawyerRankInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rank_name;
    /**
     * score is a String here but an int in LawyerRankResult, so comparing the two needs a
     * conversion.
     */
    private String score;
    private int rank;
    private int step;

    public String getRank_name() {
        return rank_name;
    }

    public String getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public int getStep() {
        return step;
    }

}
