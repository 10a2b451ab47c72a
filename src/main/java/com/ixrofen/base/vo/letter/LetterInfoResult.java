/*
 * Wraps one LetterVO in a BaseResult; the getter returns it as stored, or null if it was never
 * set.
 */
package com.ixrofen.base.vo.letter;

import com.ixrofen.base.vo.base.BaseResult;

/**
 * 律师函详情
 */
public class LetterInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private LetterVO letter;

    public LetterVO getLetter() {
        return letter;
    }
}
