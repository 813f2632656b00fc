package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * id is 0 and both timestamps are null until set from data.
 */
public final class CLIENT_TAG_VO implements Serializable {

    public static final int $stable = 8;
    private String createDateTime;
    private int id;
    /**
     * A boolean read through isAdd() and written through setAdd().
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

    public final void setAdd(boolean z) {
        this.isAdd = z;
    }

    public final void setCreateDateTime(String str) {
        this.createDateTime = str;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final void setTagName(String str) {
        this.tagName = str;
    }

    public final void setUpdateDateTime(String str) {
        this.updateDateTime = str;
    }
}
