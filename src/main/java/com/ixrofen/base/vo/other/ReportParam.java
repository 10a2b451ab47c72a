/*
 * Request parameter pairing a content string with a phone string; each is set independently, and
 * neither setter validates or trims its input.
 */
package com.ixrofen.base.vo.other;

import com.ixrofen.base.vo.base.BaseParam;

public class ReportParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    private String content;

    private String phone;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
