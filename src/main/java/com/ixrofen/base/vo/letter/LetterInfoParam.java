/*
 * Carries a single letter id in a BaseParam; it is written through its setter and not read back in
 * this class.
 */
package com.ixrofen.base.vo.letter;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 律师函详情参数
 */
public class LetterInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int letter_id;

    public void setLetter_id(int letter_id) {
        this.letter_id = letter_id;
    }
}
