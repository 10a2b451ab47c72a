/*
 * Parameter object for posting a dynamic, with content text, an int type and transmit_dynamic_id.
 */
package com.ixrofen.base.vo.dynamic;

import com.ixrofen.base.vo.base.BaseParam;

/**
 * 发布动态参数
 */
public class AddDynamicParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String content;
    private int type;
    /**
     * Stays 0 when setTransmit_dynamic_id is not called, so 0 is what an unset value looks like.
     */
    private int transmit_dynamic_id;

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTransmit_dynamic_id(int transmit_dynamic_id) {
        this.transmit_dynamic_id = transmit_dynamic_id;
    }
}
