/*
 * Serializable bundle of a content id, an image path and a title plus a boolean flag, so they can
 * be passed around as one object.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class TRAN_VO implements Serializable {
    public static final int $stable = 8;
    /**
     * Defaults to false. It is read through getAcupoint, with a get prefix rather than is.
     */
    private boolean acupoint;
    /**
     * All three strings start null, and the setters store whatever they are given, null included.
     */
    private String contentId;
    private String imgPath;
    private String title;

    public final boolean getAcupoint() {
        return this.acupoint;
    }

    public final String getContentId() {
        return this.contentId;
    }

    public final String getImgPath() {
        return this.imgPath;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setAcupoint(boolean acupoint) {
        this.acupoint = acupoint;
    }

    public final void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public final void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
