/*
 * Holds five read-only ints: type, object_id, parent_id, status and number. Its type and object_id
 * fields match the two fields of UpdateRemindParam.
 */
package com.ixrofen.base.vo.message;

import java.io.Serializable;

/**
 * 一个对象的新提醒数
 */
public class RemindVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int object_id;
    private int parent_id;
    private int status;
    private int number;

    public int getType() {
        return type;
    }

    public int getObject_id() {
        return object_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getStatus() {
        return status;
    }

    public int getNumber() {
        return number;
    }
}
