/*
 * Serializable course record holding counts, ids, texts, image urls and several status markers,
 * with one getter and one setter per field and no checks. Four text fields start as empty strings
 * while the others start as null or zero, so their getters differ before any setter runs.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class COURSE_TWO_VO implements Serializable {
    public static final int $stable = 8;
    /**
     * chapterNum and showChapterNum are separate ints; nothing here ties one to the other.
     */
    private int chapterNum;
    private int courseGrading;
    /**
     * coverUrl, unlike avatarUrl, starts as null.
     */
    private String coverUrl;
    private int flag;
    private String highlights;
    private int id;
    private String introduction;
    /**
     * isCollect, isGrade, isJoin and isPrompt are ints, not booleans, read through isCollect(),
     * isGrade(), isJoin(), isPrompt() and written through setCollect, setGrade, setJoin,
     * setPrompt; the class gives their values no meaning.
     */
    private int isCollect;
    private int isGrade;
    /**
     * The only boolean marker, defaulting to false.
     */
    private boolean isExChange;

    private int isJoin;

    private int isPrompt;
    private int joinNum;
    /**
     * Any int is stored, negative values included, as no range check is made.
     */
    private int point;
    private String position;
    private int showChapterNum;
    private String title;
    private int type;
    /**
     * These four start as empty strings rather than null; a setter given null still stores null.
     */
    private String name = "";
    private String avatarUrl = "";
    private String ctIntroduction = "";
    private String label = "";

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final int getChapterNum() {
        return this.chapterNum;
    }

    public final int getCourseGrading() {
        return this.courseGrading;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getCtIntroduction() {
        return this.ctIntroduction;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final String getHighlights() {
        return this.highlights;
    }

    public final int getId() {
        return this.id;
    }

    public final String getIntroduction() {
        return this.introduction;
    }

    public final int getJoinNum() {
        return this.joinNum;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPoint() {
        return this.point;
    }

    public final String getPosition() {
        return this.position;
    }

    public final int getShowChapterNum() {
        return this.showChapterNum;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Returns the int marker unchanged; callers compare the number themselves, as no boolean view
     * is offered.
     */
    public final int isCollect() {
        return this.isCollect;
    }

    public final boolean isExChange() {
        return this.isExChange;
    }

    public final int isGrade() {
        return this.isGrade;
    }

    public final int isJoin() {
        return this.isJoin;
    }

    public final int isPrompt() {
        return this.isPrompt;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public final void setCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public final void setCourseGrading(int courseGrading) {
        this.courseGrading = courseGrading;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setCtIntroduction(String ctIntroduction) {
        this.ctIntroduction = ctIntroduction;
    }

    /**
     * The only setter here that takes a boolean.
     */
    public final void setExChange(boolean isExChange) {
        this.isExChange = isExChange;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    public final void setGrade(int isGrade) {
        this.isGrade = isGrade;
    }

    public final void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public final void setJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public final void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPoint(int point) {
        this.point = point;
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    public final void setPrompt(int isPrompt) {
        this.isPrompt = isPrompt;
    }

    public final void setShowChapterNum(int showChapterNum) {
        this.showChapterNum = showChapterNum;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Like flag, type takes any int with no range check.
     */
    public final void setType(int type) {
        this.type = type;
    }
}
