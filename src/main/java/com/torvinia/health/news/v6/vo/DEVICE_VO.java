/*
 * Holds one device content entry, with one plain getter and setter per field: a title, a body, a
 * content link, creation, release and update times as strings, an operation id and a delete flag.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class DEVICE_VO implements Serializable{
    private String content;

    private String contentUrl;

    private String createDateTime;
    /**
     * isDelete and operationId are boxed Integer, so they start null. Unboxing the value from
     * isDelete() or getOperationId() in arithmetic or in a comparison with an int throws
     * NullPointerException while the field is unset.
     */
    private Integer isDelete;
    private Integer operationId;
    /**
     * releaseDatetime keeps a lowercase t in its accessor names, unlike createDateTime and
     * updateDateTime.
     */
    private String releaseDatetime;
    private String title;
    private String updateDateTime;

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public Integer getOperationId() {
        return operationId;
    }

    public String getReleaseDatetime() {
        return releaseDatetime;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public Integer isDelete() {
        return isDelete;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setOperationId(Integer operationId) {
        this.operationId = operationId;
    }

    public void setReleaseDatetime(String releaseDatetime) {
        this.releaseDatetime = releaseDatetime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
