/*
 * Pairs one question id with one chosen option id, both boxed Integers that stay null until set.
 * Nothing here checks that the option belongs to the question.
 */
package com.torvinia.health.news.v6.vo;

/**
 * 题目答题记录
 */
public final class QUESTION_RECORDS_VO {
    public static final int $stable = 8;

    /**
     * 题目ID
     */
    private Integer questionId;
    /**
     * 答题ID
     */
    private Integer optionId;

    public final Integer getOptionId() {
        return this.optionId;
    }

    public final Integer getQuestionId() {
        return this.questionId;
    }

    public final void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public final void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }
}
