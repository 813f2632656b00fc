/*
 * Holds one message: an id, a title, publish and expiry times, two assistant strings, content, a
 * pinned flag, a message type, a user id, a deletion flag, and creation and update times. The
 * numeric fields are primitive ints that start at 0. The flags come back through isTop() and
 * isDelete() as ints, not booleans. Times are strings, so an expiry check needs expireTime to be
 * parsed first.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * Serializable, so every field kept here must be serializable as well; at present all of them are
 * primitives or Strings.
 */
public final class REMIND_VO implements Serializable {
    public static final int $stable = 8;

    /**
     * id
     */
    private int id;
    /**
     * 标题
     */
    private String title;
    /**
     * 发布时间
     */
    private String publishTime;
    /**
     * 执行人
     */
    private String assistant;
    /**
     * 撰写人
     */
    private String assistant1;
    /**
     * 内容
     */
    private String content;
    /**
     * 是否置顶
     */
    private int isTop;
    /**
     * 消息类型
     */
    private int msgType;
    /**
     * 过期时间
     */
    private String expireTime;
    /**
     * 创建时间
     */
    private String createDateTime;
    /**
     * 修改时间
     */
    private String updateDateTime;
    /**
     * 用户系统id
     */
    private int userSysId;
    /**
     * 是否删除
     */
    private int isDelete;

    public final String getAssistant() {
        return this.assistant;
    }

    public final String getAssistant1() {
        return this.assistant1;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    /**
     * Returned unparsed. Comparing two expiry strings follows time order only when both share one
     * zero-padded format.
     */
    public final String getExpireTime() {
        return this.expireTime;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMsgType() {
        return this.msgType;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    public final int getUserSysId() {
        return this.userSysId;
    }

    /**
     * Returns an int, so callers must compare it with a value rather than use it directly as a
     * condition. It reads 0 until setDelete is called.
     */
    public final int isDelete() {
        return this.isDelete;
    }

    /**
     * Returns an int in the same way as isDelete(). setTop stores any int unchanged, so it keeps
     * values that callers might not expect.
     */
    public final int isTop() {
        return this.isTop;
    }

    public final void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public final void setAssistant1(String assistant1) {
        this.assistant1 = assistant1;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public final void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public final void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTop(int isTop) {
        this.isTop = isTop;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public final void setUserSysId(int userSysId) {
        this.userSysId = userSysId;
    }
}
