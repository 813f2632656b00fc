/*
 * Holds one scheme record as a final serializable bean: a title, content, a content URL, a
 * solution id, a delete flag, and release, create and update times. All fields are object types,
 * so each starts as null. Each setter stores its argument unchanged with no validation, so a
 * partly filled object is allowed.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class SCHEME_VO implements Serializable {
    private String content;

    private String contentUrl;

    private String createDateTime;

    private Integer id;

    private Integer isDelete;

    /**
     * Spelled releaseDatetime with a lowercase t, unlike createDateTime and updateDateTime. Its
     * accessors follow that spelling, so code that matches on property names must use it as
     * written.
     */
    private String releaseDatetime;

    private Integer solutionId;

    private String title;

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

    public final Integer getId() {
        return this.id;
    }

    public final String getReleaseDatetime() {
        return this.releaseDatetime;
    }

    public final Integer getSolutionId() {
        return this.solutionId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    /**
     * Returns the nullable Integer as stored; setDelete writes it.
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

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setReleaseDatetime(String releaseDatetime) {
        this.releaseDatetime = releaseDatetime;
    }

    public final void setSolutionId(Integer solutionId) {
        this.solutionId = solutionId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
