/*
 * Holds one content item as seven strings (category, explanation, two image references, title, URL
 * and video ID) and refuses null for any of them at construction. Only the image, title and video
 * ID are read back through getters. Equality, hashing and the text form all cover all seven
 * fields, so two items match only when every field matches.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class TOOL_VO {
    private String categoryID;
    private String contentExplain;
    private String contentFirstImg;
    private String contentImg;
    private String contentTitle;
    private String contentUrl;
    private String videoID;

    /**
     * Each check throws before any field is assigned, so a built object never holds a null field,
     * and hashCode relies on that.
     */
    public TOOL_VO(String categoryID, String contentExplain, String contentFirstImg, String contentImg, String contentTitle, String contentUrl, String videoID) {
        Intrinsics.checkNotNullParameter(categoryID, "categoryID");
        Intrinsics.checkNotNullParameter(contentExplain, "contentExplain");
        Intrinsics.checkNotNullParameter(contentFirstImg, "contentFirstImg");
        Intrinsics.checkNotNullParameter(contentImg, "contentImg");
        Intrinsics.checkNotNullParameter(contentTitle, "contentTitle");
        Intrinsics.checkNotNullParameter(contentUrl, "contentUrl");
        Intrinsics.checkNotNullParameter(videoID, "videoID");
        this.categoryID = categoryID;
        this.contentExplain = contentExplain;
        this.contentFirstImg = contentFirstImg;
        this.contentImg = contentImg;
        this.contentTitle = contentTitle;
        this.contentUrl = contentUrl;
        this.videoID = videoID;
    }

    public final String getContentImg() {
        return this.contentImg;
    }

    public final String getContentTitle() {
        return this.contentTitle;
    }

    public final String getVideoID() {
        return this.videoID;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. areEqual
     * tolerates null, though the constructor already rules null out.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TOOL_VO)) {
            return false;
        }
        TOOL_VO vo = (TOOL_VO) o;
        if (!Intrinsics.areEqual(this.categoryID, vo.categoryID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentExplain, vo.contentExplain)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentFirstImg, vo.contentFirstImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentImg, vo.contentImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentTitle, vo.contentTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentUrl, vo.contentUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoID, vo.videoID)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the field hashes by 31: with hashes h1 to h7 in declaration order the result is
        // h1*31^6 + h2*31^5 + ... + h7, wrapping silently on int overflow. Reordering the fields
        // changes every hash.
        return (((((((((((this.categoryID.hashCode() * 31) + this.contentExplain.hashCode()) * 31) + this.contentFirstImg.hashCode()) * 31) + this.contentImg.hashCode()) * 31) + this.contentTitle.hashCode()) * 31) + this.contentUrl.hashCode()) * 31) + this.videoID.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order, with no quoting, so a value containing
        // ", " reads like a field separator.
        return "TOOL_VO(categoryID=" + this.categoryID + ", contentExplain=" + this.contentExplain + ", contentFirstImg=" + this.contentFirstImg + ", contentImg=" + this.contentImg + ", contentTitle=" + this.contentTitle + ", contentUrl=" + this.contentUrl + ", videoID=" + this.videoID + ")";
    }
}
