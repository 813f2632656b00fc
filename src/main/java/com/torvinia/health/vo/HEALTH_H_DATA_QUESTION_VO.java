/*
 * Holds one question record as six non-null strings, including category, sub-category, question
 * text, question number and sort number. It can be sent through a Parcel. Three constructors chain
 * together: the no-argument form sets a mask, the mask form swaps masked arguments for empty
 * strings, and the full form checks for null and stores the values. writeToParcel and
 * Creator.createFromParcel share one field order so a parcelled question comes back unchanged.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class HEALTH_H_DATA_QUESTION_VO implements Parcelable {
    public static final int $stable;
    /**
     * Android finds this static field by name to unparcel instances. It is assigned in the static
     * block.
     */
    public static final Parcelable.Creator<HEALTH_H_DATA_QUESTION_VO> CREATOR;
    private String category;
    private String question;
    private String questionExplan;
    private String questionNo;
    private String sortNo;
    private String subCategory;

    static {
        CREATOR = new HEALTH_H_DATA_QUESTION_VO.Creator();
        $stable = 8;
    }

    public HEALTH_H_DATA_QUESTION_VO() {
        // Mask 63 is binary 111111, with bits 1, 2, 4, 8, 16 and 32 all set. This replaces all six
        // fields with empty strings, so the null arguments here never reach the null checks.
        this(null, null, null, null, null, null, 63, null);
    }

    /**
     * Every other constructor ends here. Null checks precede assignment, so a null that the mask
     * did not replace throws before any field is set.
     */
    public HEALTH_H_DATA_QUESTION_VO(String category, String question, String questionExplan,
            String questionNo, String sortNo, String subCategory) {
        super();
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(questionExplan, "questionExplan");
        Intrinsics.checkNotNullParameter(questionNo, "questionNo");
        Intrinsics.checkNotNullParameter(sortNo, "sortNo");
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        this.category = category;
        this.question = question;
        this.questionExplan = questionExplan;
        this.questionNo = questionNo;
        this.sortNo = sortNo;
        this.subCategory = subCategory;
    }

    // Each set bit in defaultMask replaces the matching argument with an empty string
    public HEALTH_H_DATA_QUESTION_VO(String category, String question, String questionExplan, String questionNo,
            String sortNo, String subCategory, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 1 maps to category, 2 to question, 4 to questionExplan, 8 to questionNo, 16 to
        // sortNo and 32 to subCategory. For example, mask 5 (1 + 4) blanks category and
        // questionExplan and passes the other four arguments through unchanged.
        this((defaultMask & 1) != 0 ? "" : category,
                (defaultMask & 2) != 0 ? "" : question,
                (defaultMask & 4) != 0 ? "" : questionExplan,
                (defaultMask & 8) != 0 ? "" : questionNo,
                (defaultMask & 16) != 0 ? "" : sortNo,
                (defaultMask & 32) != 0 ? "" : subCategory);
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getQuestionNo() {
        return this.questionNo;
    }

    @Override
    public int describeContents() {
        // Returns zero flags because only strings are written and no file descriptors.
        return 0;
    }

    /**
     * Compares the six fields in declaration order, stopping at the first mismatch. Null and other
     * classes never match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HEALTH_H_DATA_QUESTION_VO)) {
            return false;
        }
        HEALTH_H_DATA_QUESTION_VO vo = (HEALTH_H_DATA_QUESTION_VO) other;
        if (!Intrinsics.areEqual(this.category, vo.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.question, vo.question)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionExplan, vo.questionExplan)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionNo, vo.questionNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sortNo, vo.sortNo)) {
            return false;
        }
        return Intrinsics.areEqual(this.subCategory, vo.subCategory);
    }

    @Override
    public int hashCode() {
        // Combines the six hashes as total * 31 + next in the equals order. If category and
        // question hash to 97 and 98, the value after two steps is 3105. Overflow wraps.
        return (((((((((this.category.hashCode() * 31) + this.question.hashCode()) * 31) + this.questionExplan.hashCode()) * 31) + this.questionNo.hashCode()) * 31) + this.sortNo.hashCode()) * 31) + this.subCategory.hashCode();
    }

    public final String getSortNo() {
        return this.sortNo;
    }

    @Override
    public String toString() {
        return "HEALTH_H_DATA_QUESTION_VO(category=" + this.category + ", question=" + this.question + ", questionExplan=" + this.questionExplan + ", questionNo=" + this.questionNo + ", sortNo=" + this.sortNo + ", subCategory=" + this.subCategory + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This order must stay identical to the read order in createFromParcel, or values come
        // back swapped between fields.
        out.writeString(this.category);
        out.writeString(this.question);
        out.writeString(this.questionExplan);
        out.writeString(this.questionNo);
        out.writeString(this.sortNo);
        out.writeString(this.subCategory);
    }

    public final String getSubCategory() {
        return this.subCategory;
    }

    /**
     * A stateless factory held in CREATOR.
     */
    public static final class Creator implements android.os.Parcelable.Creator<HEALTH_H_DATA_QUESTION_VO> {

        public Creator() {
            super();
        }

        @Override
        public final HEALTH_H_DATA_QUESTION_VO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The six readString calls consume strings in write order, so an argument's position
            // decides its field. A null read makes the full constructor's checks throw, and the
            // mask constructor is not used here.
            return new HEALTH_H_DATA_QUESTION_VO(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final HEALTH_H_DATA_QUESTION_VO[] newArray(int size) {
            // Returns a null-filled array of the requested length.
            return new HEALTH_H_DATA_QUESTION_VO[size];
        }
    }
}
