/*
 * Serializable entry for one health tag: the tag id and name, creation and update times as
 * strings, and a boolean isAdd flag toggled through setAdd. The accessors do no checking.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class CLIENT_HEALTH_VO implements Serializable {

    public static final int $stable = 8;

    private String createDateTime;

    /**
     * Primitive int, so an unset id reads 0.
     */
    private int hlthTagId;

    private String hlthTagName;

    private String updateDateTime;

    /**
     * Defaults to false, so a freshly built entry reads as not added until setAdd(true) is called.
     */
    private boolean isAdd;

    public final String getCreateDateTime() {
        return createDateTime;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final int getHlthTagId() {
        return hlthTagId;
    }

    public final void setHlthTagId(int hlthTagId) {
        this.hlthTagId = hlthTagId;
    }

    public final String getHlthTagName() {
        return hlthTagName;
    }

    public final void setHlthTagName(String hlthTagName) {
        this.hlthTagName = hlthTagName;
    }

    public final String getUpdateDateTime() {
        return updateDateTime;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public final boolean isAdd() {
        return isAdd;
    }

    public final void setAdd(boolean add) {
        isAdd = add;
    }

}
