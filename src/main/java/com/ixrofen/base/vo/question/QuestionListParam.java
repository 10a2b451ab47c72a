package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 问题列表参数
 */
public class QuestionListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private String field;
    private int self;

    public void setField(String field) {
        this.field = field;
    }

    public void setSelf(int self) {
        this.self = self;
    }
}
