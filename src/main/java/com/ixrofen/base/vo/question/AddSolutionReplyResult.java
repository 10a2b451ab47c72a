/*
 * Response whose only own field is a remind string, readable through its getter and null unless
 * assigned.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 回答追问结果
 */
public class AddSolutionReplyResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String remind;

    public String getRemind() {
        return remind;
    }
}
