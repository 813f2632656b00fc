/*
 * Serializable record for one brand promotion entry: title, body content, a content URL, a
 * promotion id, a delete marker, and creation, release and update timestamps held as unparsed
 * strings. Every accessor reads or writes one field directly with no checks.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class BRAND_VO implements Serializable {

    public static final int $stable = 8;

    private String content;

    private String contentUrl;

    private String createDateTime;

    /**
     * Boxed so that a missing value stays null rather than 0; unboxing it while unset, for example
     * assigning isDelete() to an int, throws NullPointerException.
     */
    private Integer isDelete;

    private Integer promotionId;

    /**
     * Spelled Datetime here but DateTime in the other timestamp fields, and the accessor names
     * follow that spelling, so callers must use getReleaseDatetime.
     */
    private String releaseDatetime;

    private String title;

    private String updateDateTime;

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getContentUrl() {
        return contentUrl;
    }

    public final void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public final String getCreateDateTime() {
        return createDateTime;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final Integer isDelete() {
        return isDelete;
    }

    public final void setDelete(Integer delete) {
        isDelete = delete;
    }

    public final Integer getPromotionId() {
        return promotionId;
    }

    public final void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    public final String getReleaseDatetime() {
        return releaseDatetime;
    }

    public final void setReleaseDatetime(String releaseDatetime) {
        this.releaseDatetime = releaseDatetime;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUpdateDateTime() {
        return updateDateTime;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
