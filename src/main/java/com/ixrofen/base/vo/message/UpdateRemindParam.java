/*
 * Carries an object_id and type pair, the same two values RemindVO exposes, each written only
 * through its setter.
 */
package com.ixrofen.base.vo.message;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 更新提醒参数
 */
public class UpdateRemindParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private int object_id;
    private int type;

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
