/*
 * Holds one course question as ten strings and gives it value semantics. The constructor rejects
 * null for every field, so hashCode, equals and toString read each field without null checks.
 * Seven fields have getters. checkResult, checkResultUrl and contentID are read only by hashCode,
 * equals and toString.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class COURSE_QUESTION_VO {
    public static final int $stable = 8;

    /**
     * Fields are private and this class has no setters, so only code inside this class can change
     * a value after construction.
     */
    private String checkContent;

    private String checkResult;

    private String checkResultUrl;

    private String checkTitle;

    private String checkType;

    private String contentID;

    private String id;

    private String isChecked;

    private String isNecessary;

    private String score;

    /**
     * The parameter order starts with id, unlike the field declarations. Each Intrinsics check
     * throws with the parameter's name before any field is assigned, so a null argument means no
     * instance is returned.
     */
    public COURSE_QUESTION_VO(String id, String checkContent, String checkResult, String checkResultUrl, String checkTitle, String checkType, String contentID, String isChecked, String isNecessary, String score) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(checkContent, "checkContent");
        Intrinsics.checkNotNullParameter(checkResult, "checkResult");
        Intrinsics.checkNotNullParameter(checkResultUrl, "checkResultUrl");
        Intrinsics.checkNotNullParameter(checkTitle, "checkTitle");
        Intrinsics.checkNotNullParameter(checkType, "checkType");
        Intrinsics.checkNotNullParameter(contentID, "contentID");
        Intrinsics.checkNotNullParameter(isChecked, "isChecked");
        Intrinsics.checkNotNullParameter(isNecessary, "isNecessary");
        Intrinsics.checkNotNullParameter(score, "score");
        this.id = id;
        this.checkContent = checkContent;
        this.checkResult = checkResult;
        this.checkResultUrl = checkResultUrl;
        this.checkTitle = checkTitle;
        this.checkType = checkType;
        this.contentID = contentID;
        this.isChecked = isChecked;
        this.isNecessary = isNecessary;
        this.score = score;
    }

    public final String getCheckContent() {
        return this.checkContent;
    }

    public final String getCheckTitle() {
        return this.checkTitle;
    }

    public final String getCheckType() {
        return this.checkType;
    }

    public final String getId() {
        return this.id;
    }

    public final String getScore() {
        return this.score;
    }

    @Override
    public int hashCode() {
        // Folds all ten field hashes with the multiplier 31 in constructor order, and int overflow
        // wraps. For id "a" (hash 97) and checkContent "b" (hash 98), the first step gives 97 * 31
        // + 98 = 3105, which is multiplied by 31 before checkResult's hash is added. Equal objects
        // get equal hashes because equals compares the same ten fields.
        return (((((((((((((((((this.id.hashCode() * 31) + this.checkContent.hashCode()) * 31) + this.checkResult.hashCode()) * 31) + this.checkResultUrl.hashCode()) * 31) + this.checkTitle.hashCode()) * 31) + this.checkType.hashCode()) * 31) + this.contentID.hashCode()) * 31) + this.isChecked.hashCode()) * 31) + this.isNecessary.hashCode()) * 31) + this.score.hashCode();
    }

    /**
     * Returns the raw string, not a boolean, so callers interpret its value themselves.
     */
    public final String isChecked() {
        return this.isChecked;
    }

    public final String isNecessary() {
        return this.isNecessary;
    }

    @Override
    public String toString() {
        return "COURSE_QUESTION_VO(id=" + this.id + ", checkContent=" + this.checkContent + ", checkResult=" + this.checkResult + ", checkResultUrl=" + this.checkResultUrl + ", checkTitle=" + this.checkTitle + ", checkType=" + this.checkType + ", contentID=" + this.contentID + ", isChecked=" + this.isChecked + ", isNecessary=" + this.isNecessary + ", score=" + this.score + ')';
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut: the same instance is equal without comparing any fields.
        if (this == obj) {
            return true;
        }
        // Also returns false for null, since instanceof fails on null.
        if (!(obj instanceof COURSE_QUESTION_VO)) {
            return false;
        }
        COURSE_QUESTION_VO other = (COURSE_QUESTION_VO) obj;
        // Fields are compared in the same order hashCode uses, and the first mismatch returns
        // false.
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkContent, other.checkContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkResult, other.checkResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkResultUrl, other.checkResultUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkTitle, other.checkTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkType, other.checkType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentID, other.contentID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isChecked, other.isChecked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isNecessary, other.isNecessary)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.score, other.score)) {
            return false;
        }
        return true;
    }
}
