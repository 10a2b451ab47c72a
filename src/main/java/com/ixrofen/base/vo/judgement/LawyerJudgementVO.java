/*
 * Holds a judgement's title, court and content_path strings, all read-only through getters, with
 * no setter or constructor declared.
 */
package com.ixrofen.base.vo.judgement;

import java.io.Serializable;

/**
 * 判决案例
 */
public class LawyerJudgementVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String court;
    private String content_path;

    public String getTitle() {
        return title;
    }

    public String getCourt() {
        return court;
    }

    public String getContent_path() {
        return content_path;
    }
}
