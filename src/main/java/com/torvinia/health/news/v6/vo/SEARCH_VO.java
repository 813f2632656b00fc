/*
 * Carries one search hit as three strings: an id, an image reference and a title, each read and
 * written through accessors with no checks.
 */
package com.torvinia.health.news.v6.vo;

public final class SEARCH_VO {
    public static final int $stable = 8;
    /**
     * Starts null. The setters do no validation, so null or blank values pass through unchanged.
     */
    private String contentID;
    private String contentImg;
    private String contentTitle;

    public final String getContentID() {
        return this.contentID;
    }

    public final String getContentImg() {
        return this.contentImg;
    }

    public final String getContentTitle() {
        return this.contentTitle;
    }

    public final void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public final void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public final void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }
}
