/*
 * Serializable pair of question and answer strings read through getters; both are null when never
 * assigned.
 */
package com.ixrofen.base.vo.other;

import java.io.Serializable;

public class FaqVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

}
