/*
 * Response carrying a RewardVO object alongside reward_content and reward_num strings, all read
 * through getters.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.RewardVO;

/**
 * 回答问题结果
 */
public class AddSolutionResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private RewardVO reward;
    private String reward_content;
    /**
     * reward_num is a String, so the caller must parse it before any numeric use.
     */
    private String reward_num;

    public RewardVO getReward() {
        return reward;
    }

    public String getReward_content() {
        return reward_content;
    }

    public String getReward_num() {
        return reward_num;
    }
}
