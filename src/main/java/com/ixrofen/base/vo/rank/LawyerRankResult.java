/*
 * Response combining an int score, nextLevelScore and levelScore with a list of LawyerRankInfoVO
 * rows.
 */
package com.ixrofen.base.vo.rank;

import com.ixrofen.base.vo.base.BaseResult;
import java.util.List;

public class LawyerRankResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private int score;
    /**
     * The three scores are stored independently, so the caller must compute any gap; for example,
     * nextLevelScore 120 and score 80 give 40.
     */
    private int nextLevelScore;
    private int levelScore;
    private List<LawyerRankInfoVO> rankInfoList;

    public int getScore() {
        return score;
    }

    public int getNextLevelScore() {
        return nextLevelScore;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public List<LawyerRankInfoVO> getRankInfoList() {
        return rankInfoList;
    }

}
