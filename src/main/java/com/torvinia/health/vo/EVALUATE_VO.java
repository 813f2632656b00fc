/*
 * Holds nine non-null strings describing one questionnaire and lets them travel between Android
 * components as a Parcelable. The constructor rejects any null argument before storing anything.
 * equals, hashCode and toString all cover the full set of fields. writeToParcel and the nested
 * Creator work as a pair: the writer emits the fields in one fixed order, and createFromParcel
 * reads them back in that same order straight into the constructor.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class EVALUATE_VO implements Parcelable {
    public static final int $stable;
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. It is
     * assigned in the static block below.
     */
    public static final Parcelable.Creator<EVALUATE_VO> CREATOR;
    private String questionnaireAnswerTime;
    private String questionnaireExplain;
    private String questionnaireHomePicture;
    private String questionnaireID;
    private String questionnaireItemCount;
    private String questionnaireLiterature;
    private String questionnairePicture;
    private String questionnaireSubTitle;
    private String questionnaireTitle;

    static {
        CREATOR = new EVALUATE_VO.Creator();
        $stable = 8;
    }

    /**
     * The parameter order matches the order writeToParcel writes and createFromParcel reads.
     * Reordering the parameters therefore means changing both of those places too.
     */
    public EVALUATE_VO(String questionnaireAnswerTime, String questionnaireExplain,
            String questionnaireHomePicture, String questionnaireID,
            String questionnaireItemCount, String questionnaireLiterature,
            String questionnairePicture, String questionnaireSubTitle, String questionnaireTitle) {
        super();
        // Every check runs before any field is assigned, so a null argument throws and no partly
        // filled object is ever produced.
        Intrinsics.checkNotNullParameter(questionnaireAnswerTime, "questionnaireAnswerTime");
        Intrinsics.checkNotNullParameter(questionnaireExplain, "questionnaireExplain");
        Intrinsics.checkNotNullParameter(questionnaireHomePicture, "questionnaireHomePicture");
        Intrinsics.checkNotNullParameter(questionnaireID, "questionnaireID");
        Intrinsics.checkNotNullParameter(questionnaireItemCount, "questionnaireItemCount");
        Intrinsics.checkNotNullParameter(questionnaireLiterature, "questionnaireLiterature");
        Intrinsics.checkNotNullParameter(questionnairePicture, "questionnairePicture");
        Intrinsics.checkNotNullParameter(questionnaireSubTitle, "questionnaireSubTitle");
        Intrinsics.checkNotNullParameter(questionnaireTitle, "questionnaireTitle");
        this.questionnaireAnswerTime = questionnaireAnswerTime;
        this.questionnaireExplain = questionnaireExplain;
        this.questionnaireHomePicture = questionnaireHomePicture;
        this.questionnaireID = questionnaireID;
        this.questionnaireItemCount = questionnaireItemCount;
        this.questionnaireLiterature = questionnaireLiterature;
        this.questionnairePicture = questionnairePicture;
        this.questionnaireSubTitle = questionnaireSubTitle;
        this.questionnaireTitle = questionnaireTitle;
    }

    public final String getQuestionnaireTitle() {
        return this.questionnaireTitle;
    }

    public final String getQuestionnaireAnswerTime() {
        return this.questionnaireAnswerTime;
    }

    public final String getQuestionnaireExplain() {
        return this.questionnaireExplain;
    }

    public final String getQuestionnaireHomePicture() {
        return this.questionnaireHomePicture;
    }

    @Override
    public int describeContents() {
        // Returns zero flags because the parcel carries only strings and no file descriptors.
        return 0;
    }

    /**
     * Compares all nine fields in declaration order and returns false at the first mismatch. Null
     * or an object of any other class fails the instanceof test and is never equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EVALUATE_VO)) {
            return false;
        }
        EVALUATE_VO vo = (EVALUATE_VO) other;
        if (!Intrinsics.areEqual(this.questionnaireAnswerTime, vo.questionnaireAnswerTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionnaireExplain, vo.questionnaireExplain)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionnaireHomePicture, vo.questionnaireHomePicture)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionnaireID, vo.questionnaireID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionnaireItemCount, vo.questionnaireItemCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionnaireLiterature, vo.questionnaireLiterature)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionnairePicture, vo.questionnairePicture)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionnaireSubTitle, vo.questionnaireSubTitle)) {
            return false;
        }
        return Intrinsics.areEqual(this.questionnaireTitle, vo.questionnaireTitle);
    }

    public final String getQuestionnaireID() {
        return this.questionnaireID;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash into a running total as total * 31 + next, in the same field
        // order equals uses, so equal objects get equal hashes. Int overflow simply wraps around.
        // For example, if the first two fields hash to 97 and 98, the first step gives 97 * 31 +
        // 98 = 3105, and that total then feeds the next step. It calls hashCode on each field
        // directly, relying on the constructor's non-null checks.
        return (((((((((((((((this.questionnaireAnswerTime.hashCode() * 31) + this.questionnaireExplain.hashCode()) * 31) + this.questionnaireHomePicture.hashCode()) * 31) + this.questionnaireID.hashCode()) * 31) + this.questionnaireItemCount.hashCode()) * 31) + this.questionnaireLiterature.hashCode()) * 31) + this.questionnairePicture.hashCode()) * 31) + this.questionnaireSubTitle.hashCode()) * 31) + this.questionnaireTitle.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field by name and value in declaration order.
        return "EVALUATE_VO(questionnaireAnswerTime=" + this.questionnaireAnswerTime + ", questionnaireExplain=" + this.questionnaireExplain + ", questionnaireHomePicture=" + this.questionnaireHomePicture + ", questionnaireID=" + this.questionnaireID + ", questionnaireItemCount=" + this.questionnaireItemCount + ", questionnaireLiterature=" + this.questionnaireLiterature + ", questionnairePicture=" + this.questionnairePicture + ", questionnaireSubTitle=" + this.questionnaireSubTitle + ", questionnaireTitle=" + this.questionnaireTitle + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This write order is the read order in createFromParcel. If the two sequences drift
        // apart, values come back in the wrong fields with no error.
        out.writeString(this.questionnaireAnswerTime);
        out.writeString(this.questionnaireExplain);
        out.writeString(this.questionnaireHomePicture);
        out.writeString(this.questionnaireID);
        out.writeString(this.questionnaireItemCount);
        out.writeString(this.questionnaireLiterature);
        out.writeString(this.questionnairePicture);
        out.writeString(this.questionnaireSubTitle);
        out.writeString(this.questionnaireTitle);
    }

    public final String getQuestionnaireItemCount() {
        return this.questionnaireItemCount;
    }

    public final String getQuestionnaireLiterature() {
        return this.questionnaireLiterature;
    }

    public final String getQuestionnaireSubTitle() {
        return this.questionnaireSubTitle;
    }

    /**
     * Framework-facing factory stored in CREATOR. It holds no state, so one shared instance serves
     * every unparcel.
     */
    public static final class Creator implements android.os.Parcelable.Creator<EVALUATE_VO> {

        public Creator() {
            super();
        }

        @Override
        public final EVALUATE_VO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each readString call consumes the next string in the parcel, so an argument's
            // position alone decides which field it fills. If a read returns null, the
            // constructor's null checks throw instead of producing an object.
            return new EVALUATE_VO(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final EVALUATE_VO[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the framework to
            // fill.
            return new EVALUATE_VO[size];
        }
    }
}
