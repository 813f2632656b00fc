/*
 * Carries one promotion entry as a final serializable bean: a title, an image URL, a material id,
 * a delete flag, and create and update times. Setters store values unchanged and getters return
 * them as held, so every field reads null until it is set.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class PROMOTION_VO implements Serializable {
    private String createDateTime;

    private Integer isDelete;

    private String imageUrl;

    private Integer materialId;

    private String title;

    private String updateDateTime;

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    /**
     * Returns a nullable Integer under an is-prefixed name. The matching writer is setDelete, and
     * the value stays null until that setter is called.
     */
    public final Integer isDelete() {
        return this.isDelete;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Integer getMaterialId() {
        return this.materialId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
