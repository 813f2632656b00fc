package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * Only name, avatarUrl, ctIntroduction and label start as empty strings. The other strings start
 * null, so only those four getters avoid null unless a setter passes one.
 */
public final class COURSE_TWO_VO implements Serializable {
    public static final int $stable = 8;
    private int chapterNum;
    private int courseGrading;
    private String coverUrl;
    private int flag;
    private String highlights;
    private int id;
    private String introduction;
    /**
     * isCollect, isGrade, isJoin and isPrompt are ints, while isExChange is a boolean. Their
     * getters keep the is prefix and their setters drop it.
     */
    private int isCollect;
    private int isGrade;
    private boolean isExChange;

    private int isJoin;

    private int isPrompt;
    private int joinNum;
    private int point;
    private String position;
    /**
     * Stored apart from chapterNum; nothing here keeps the two in step.
     */
    private int showChapterNum;
    private String title;
    private int type;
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

    public final void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }

    public final void setChapterNum(int i) {
        this.chapterNum = i;
    }

    public final void setCollect(int i) {
        this.isCollect = i;
    }

    public final void setCourseGrading(int i) {
        this.courseGrading = i;
    }

    public final void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public final void setCtIntroduction(String str) {
        this.ctIntroduction = str;
    }

    public final void setExChange(boolean z) {
        this.isExChange = z;
    }

    public final void setFlag(int i) {
        this.flag = i;
    }

    public final void setGrade(int i) {
        this.isGrade = i;
    }

    public final void setHighlights(String str) {
        this.highlights = str;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final void setIntroduction(String str) {
        this.introduction = str;
    }

    public final void setJoin(int i) {
        this.isJoin = i;
    }

    public final void setJoinNum(int i) {
        this.joinNum = i;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setPoint(int i) {
        this.point = i;
    }

    public final void setPosition(String str) {
        this.position = str;
    }

    public final void setPrompt(int i) {
        this.isPrompt = i;
    }

    public final void setShowChapterNum(int i) {
        this.showChapterNum = i;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setType(int i) {
        this.type = i;
    }
}
