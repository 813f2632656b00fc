/*
 * Holds one notice record as a mutable, serializable bean. Each private field is read through a
 * final getter and written through a final setter that stores the argument as given, with no
 * checks or conversion. Numeric fields are boxed Integer or Long, so any of them reads as null
 * until it is set. Every date-time is kept as a plain String and is never parsed here.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * This class is not final, unlike the other value classes in this package, so it can be
 * subclassed. Each accessor is final, though, so a subclass cannot override any getter or setter.
 */
public class NOTICE_VO implements Serializable {
    private String assistant;

    private String content;

    private String createDateTime;

    private Integer id;

    private Integer isDelete;

    private Integer isTop;

    private Integer msgCategory;

    private Integer msgType;

    private String publishTime;

    private String question;

    private String readTime;

    private String title;

    private String updateDateTime;

    private Long userSysId;

    public final String getAssistant() {
        return this.assistant;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final Integer getId() {
        return this.id;
    }

    public final Integer getMsgCategory() {
        return this.msgCategory;
    }

    public final Integer getMsgType() {
        return this.msgType;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getReadTime() {
        return this.readTime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    public final Long getUserSysId() {
        return this.userSysId;
    }

    /**
     * Returns the boxed flag exactly as stored, so callers must check for null before unboxing. It
     * is written by setDelete rather than by a setter named after the field.
     */
    public final Integer isDelete() {
        return this.isDelete;
    }

    /**
     * Works the same way as isDelete: it reads a nullable Integer, and setTop writes it.
     */
    public final Integer isTop() {
        return this.isTop;
    }

    public final void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setMsgCategory(Integer msgCategory) {
        this.msgCategory = msgCategory;
    }

    public final void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public final void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTop(Integer isTop) {
        this.isTop = isTop;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public final void setUserSysId(Long userSysId) {
        this.userSysId = userSysId;
    }
}
