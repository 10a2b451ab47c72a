/*
 * Paged request parameter that inherits BasePageParam's members and adds a field string, a self
 * int and a case_type_id.
 */
package com.ixrofen.base.vo.question;

import com.ixrofen.base.vo.base.BasePageParam;

/**
 * 问题列表参数
 */
public class QuestionListParam extends BasePageParam {

    private static final long serialVersionUID = 1L;

    private String field;
    /**
     * An int, so if left unset it is 0, and callers cannot tell an unset value from an explicit 0.
     */
    private int self;
    private int case_type_id;

    public void setField(String field) {
        this.field = field;
    }

    public void setSelf(int self) {
        this.self = self;
    }

    public void setCase_type_id(int case_type_id) {
        this.case_type_id = case_type_id;
    }
}
