/*
 * Carries one manual entry's id, text fields, a deletion flag and three time strings through plain
 * accessors. Every field is null until set. Times are strings, so ordering entries by
 * releaseDatetime compares text, which follows time order only when all values share one
 * fixed-width format.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * 使用说明
 */
public final class MANUAL_VO implements Serializable {
    public static final int $stable = 8;

    /**
     * ID
     */
    private Integer manualId;
    /**
     * 标题
     */
    private String title;
    /**
     * 发布时间
     */
    private String releaseDatetime;
    /**
     * 内容
     */
    private String content;
    /**
     * 内容和url
     */
    private String contentUrl;
    /**
     * 是否删除
     */
    private Integer isDelete;
    /**
     * 创建时间
     */
    private String createDateTime;
    /**
     * 修改时间
     */
    private String updateDateTime;

    public final String getContent() {
        return this.content;
    }

    public final String getContentUrl() {
        return this.contentUrl;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final Integer getManualId() {
        return this.manualId;
    }

    public final String getReleaseDatetime() {
        return this.releaseDatetime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    /**
     * Returns the boxed flag, which is null until setDelete is called. Unboxing it for a
     * comparison with an int throws NullPointerException in that case.
     */
    public final Integer isDelete() {
        return this.isDelete;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public final void setManualId(Integer manualId) {
        this.manualId = manualId;
    }

    public final void setReleaseDatetime(String releaseDatetime) {
        this.releaseDatetime = releaseDatetime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
