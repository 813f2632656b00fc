/*
 * Describes one question with primitive ids, its text, an analysis string, a type, the id of the
 * right option, a list of ANSWER_VO options and two time strings. Primitive fields read 0 until
 * set, so an unset rightOption looks the same as a real option id of 0. Nothing here checks that
 * rightOption matches an entry in optionList.
 */
package com.torvinia.health.news.v6.vo;

import java.util.List;

/**
 * 题目列表
 */
public final class QUESTION_VO {
    public static final int $stable = 8;

    /**
     * 题目ID
     */
    private int id;
    /**
     * 章节ID
     */
    private int chapterId;
    /**
     * 课程ID
     */
    private int courseId;
    /**
     * 题目中文
     */
    private String question;
    /**
     * 答案解析
     */
    private String answerAnalysis;
    /**
     * 用户系统ID
     */
    private long userSysId;
    /**
     * 题目类型
     */
    private int type;
    /**
     * 正确答案ID
     */
    private int rightOption;
    /**
     * 答案列表
     */
    private List<ANSWER_VO> optionList;
    /**
     * Creation time as a string, null until set and never parsed here.
     */
    private String createDateTime;
    /**
     * Update time as a string, handled the same way as createDateTime.
     */
    private String updateDateTime;

    public final String getAnswerAnalysis() {
        return this.answerAnalysis;
    }

    public final int getChapterId() {
        return this.chapterId;
    }

    public final int getCourseId() {
        return this.courseId;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this question's
     * options. It is null if setOptionList was never called.
     */
    public final List<ANSWER_VO> getOptionList() {
        return this.optionList;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final int getRightOption() {
        return this.rightOption;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    /**
     * The user id is a long here but an int in REMIND_VO, so moving the value there needs a
     * narrowing cast that can lose its high bits.
     */
    public final long getUserSysId() {
        return this.userSysId;
    }

    public final void setAnswerAnalysis(String answerAnalysis) {
        this.answerAnalysis = answerAnalysis;
    }

    public final void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public final void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setOptionList(List<ANSWER_VO> optionList) {
        this.optionList = optionList;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final void setRightOption(int rightOption) {
        this.rightOption = rightOption;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public final void setUserSysId(long userSysId) {
        this.userSysId = userSysId;
    }
}
