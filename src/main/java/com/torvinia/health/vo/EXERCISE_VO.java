/*
 * Holds seven non-null strings for one exercise content entry: category, explanation, images,
 * title, URL and video ID. It offers value-style equality across all seven fields. Unlike the
 * Parcelable value types in this package, it has no parcel support.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class EXERCISE_VO {
    public static final int $stable = 8;
    private String categoryID;
    private String contentExplain;
    private String contentFirstImg;
    private String contentImg;
    private String contentTitle;
    private String contentUrl;
    private String videoID;

    /**
     * Each argument is checked for null before any assignment, so construction either stores all
     * seven values or throws.
     */
    public EXERCISE_VO(String categoryID, String contentExplain, String contentFirstImg,
            String contentImg, String contentTitle, String contentUrl, String videoID) {
        super();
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

    public final String getContentUrl() {
        return this.contentUrl;
    }

    /**
     * Field-by-field comparison in declaration order that stops at the first difference. Only
     * another EXERCISE_VO can compare equal; null fails the instanceof test.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EXERCISE_VO)) {
            return false;
        }
        EXERCISE_VO vo = (EXERCISE_VO) other;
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
        return Intrinsics.areEqual(this.videoID, vo.videoID);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields in the same order as equals, combined as total * 31 + next.
        // For example, if categoryID and contentExplain hash to 97 and 98, the running value after
        // two fields is 3105. Overflow wraps silently, and the direct hashCode calls depend on the
        // non-null guarantee from the constructor.
        return (((((((((((this.categoryID.hashCode() * 31) + this.contentExplain.hashCode()) * 31) + this.contentFirstImg.hashCode()) * 31) + this.contentImg.hashCode()) * 31) + this.contentTitle.hashCode()) * 31) + this.contentUrl.hashCode()) * 31) + this.videoID.hashCode();
    }

    @Override
    public String toString() {
        // Lists all seven fields by name in declaration order, so the output includes the full URL
        // and text values.
        return "EXERCISE_VO(categoryID=" + this.categoryID + ", contentExplain=" + this.contentExplain + ", contentFirstImg=" + this.contentFirstImg + ", contentImg=" + this.contentImg + ", contentTitle=" + this.contentTitle + ", contentUrl=" + this.contentUrl + ", videoID=" + this.videoID + ")";
    }
}
