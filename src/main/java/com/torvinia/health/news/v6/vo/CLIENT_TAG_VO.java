/*
 * Serializable tag record with an id, a tag name, string timestamps and an isAdd flag, reached
 * through plain getters and setters with no checks.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class CLIENT_TAG_VO implements Serializable {

    public static final int $stable = 8;
    /**
     * Timestamps are strings kept as given, with no parsing.
     */
    private String createDateTime;
    private int id;
    /**
     * Defaults to false; it is read with isAdd() and written with setAdd().
     */
    private boolean isAdd;
    private String tagName;
    private String updateDateTime;

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    public final boolean isAdd() {
        return this.isAdd;
    }

    public final void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
