/*
 * Holds one selectable option: seven required strings fixed at construction, plus a boolean
 * isChecked that setChecked can change. The mask constructor may force isChecked to false and then
 * delegates to the full constructor, which null-checks the seven strings. equals and hashCode both
 * include isChecked, so toggling it changes whether two otherwise identical options count as
 * equal.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO {
    public static final int $stable = 8;

    private String exclusive;
    private boolean isChecked;

    private String itemID;

    private String optionExplain;

    private String optionID;

    private String optionImg;

    private String optionSubTitle;

    private String optionTitle;

    // Bit 0x80 of the mask selects the default false for isChecked; the marker is unused.
    public COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO(String exclusive, String itemID, String optionExplain, String optionID, String optionImg, String optionSubTitle, String optionTitle, boolean isChecked, int mask, DefaultConstructorMarker marker) {
        // For example, mask 128 with isChecked true yields an unchecked option, while mask 0 keeps
        // true. No other bit is read, so all seven strings pass through and must be non-null.
        this(exclusive, itemID, optionExplain, optionID, optionImg, optionSubTitle, optionTitle, (mask & 128) != 0 ? false : isChecked);
    }

    public COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO(String exclusive, String itemID, String optionExplain, String optionID, String optionImg, String optionSubTitle, String optionTitle, boolean isChecked) {
        Intrinsics.checkNotNullParameter(exclusive, "exclusive");
        Intrinsics.checkNotNullParameter(itemID, "itemID");
        Intrinsics.checkNotNullParameter(optionExplain, "optionExplain");
        Intrinsics.checkNotNullParameter(optionID, "optionID");
        Intrinsics.checkNotNullParameter(optionImg, "optionImg");
        Intrinsics.checkNotNullParameter(optionSubTitle, "optionSubTitle");
        Intrinsics.checkNotNullParameter(optionTitle, "optionTitle");
        this.exclusive = exclusive;
        this.itemID = itemID;
        this.optionExplain = optionExplain;
        this.optionID = optionID;
        this.optionImg = optionImg;
        this.optionSubTitle = optionSubTitle;
        this.optionTitle = optionTitle;
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO)) {
            return false;
        }
        COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO vo = (COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO) obj;
        if (!Intrinsics.areEqual(this.exclusive, vo.exclusive)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemID, vo.itemID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optionExplain, vo.optionExplain)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optionID, vo.optionID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optionImg, vo.optionImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optionSubTitle, vo.optionSubTitle)) {
            return false;
        }
        if (Intrinsics.areEqual(this.optionTitle, vo.optionTitle)) {
            return this.isChecked == vo.isChecked;
        }
        return false;
    }

    public final String getOptionID() {
        return this.optionID;
    }

    public final String getOptionTitle() {
        return this.optionTitle;
    }

    @Override
    public int hashCode() {
        // Folds the seven string hashes as h = h * 31 + fieldHash and multiplies once more by 31,
        // then adds 1 for checked or 0 otherwise. Two options that differ only in isChecked
        // therefore hash exactly 1 apart.
        int hashCode = ((((((((((((this.exclusive.hashCode() * 31) + this.itemID.hashCode()) * 31) + this.optionExplain.hashCode()) * 31) + this.optionID.hashCode()) * 31) + this.optionImg.hashCode()) * 31) + this.optionSubTitle.hashCode()) * 31) + this.optionTitle.hashCode()) * 31;
        boolean checked = this.isChecked;
        return hashCode + (checked ? 1 : 0);
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    /**
     * The only setter. Since isChecked feeds equals and hashCode, an instance kept in a hash-based
     * set should be removed before toggling and added back after, or lookups will miss it.
     */
    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        return "COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO(exclusive=" + this.exclusive + ", itemID=" + this.itemID + ", optionExplain=" + this.optionExplain + ", optionID=" + this.optionID + ", optionImg=" + this.optionImg + ", optionSubTitle=" + this.optionSubTitle + ", optionTitle=" + this.optionTitle + ", isChecked=" + this.isChecked + ")";
    }
}
