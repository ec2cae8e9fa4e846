/*
 * Maps each question type constant to a dotted string from getValue, for example CN_SENT_SCORE to
 * "cn.sent.score".
 */
package com.calrifen;

public enum QuestionTypeEnum {
    EN_WORD_SCORE("en.word.score"),
    EN_SENT_SCORE("en.sent.score"),
    EN_PRED_SCORE("en.pred.score"),
    CN_WORD_SCORE("cn.word.score"),
    CN_SENT_SCORE("cn.sent.score"),
    CN_PRED_SCORE("cn.pred.score");
    private String value;

    private QuestionTypeEnum(String value) {
        this.setValue(value);
    }

    public String getValue() {
        return value;
    }

    /**
     * Public, so a call changes the string that every user of this shared constant sees.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
