/*
 * Mutable holder for one answer option. It keeps the option text, the id of the question it
 * belongs to, an int state, an id, two timestamps kept as raw strings and a lock flag. Each field
 * is read and written through its own getter and setter, with no validation.
 */
package com.torvinia.health.news.v6.vo;

public final class ANSWER_VO {

    public static final int $stable = 8;

    private String createdDateTime;
    private int id;
    private String optionText;
    private int questionId;
    private int state;
    private String updateDateTime;

    /**
     * Defaults to false. The accessor pair isLock/setLock follows the boolean bean pattern, so
     * accessor-based tools see a property named lock, while field-based ones see isLock.
     */
    private boolean isLock;

    public final String getCreatedDateTime() {
        return createdDateTime;
    }

    public final void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getOptionText() {
        return optionText;
    }

    public final void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public final int getQuestionId() {
        return questionId;
    }

    public final void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final String getUpdateDateTime() {
        return updateDateTime;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public final boolean isLock() {
        return isLock;
    }

    public final void setLock(boolean lock) {
        isLock = lock;
    }
}
