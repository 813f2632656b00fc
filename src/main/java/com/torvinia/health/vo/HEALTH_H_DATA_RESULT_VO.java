/*
 * Carries one answered-question result as seven strings and can cross process boundaries through
 * Android's Parcel. writeToParcel and the nested Creator must handle the seven fields in the same
 * order, because a parcel holds values by position, not by name. Every constructor path ends in
 * the null-checking seven-argument constructor, so the fields are non-null whenever the object
 * exists. Only the option ID, result and result detail have getters.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 序号	字段	描述
 * 1	answer	答案
 * 2	createDateTime	登录时间
 * 3	optionID	答案编号
 * 4	result	结果
 * 5	resultDetail	结果详细
 * 6	resultID	序号
 * 7	userID	用户ID
 */
public final class HEALTH_H_DATA_RESULT_VO implements Parcelable {
    /**
     * Android finds this creator through the public static CREATOR field when it unparcels the
     * class, so the field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<HEALTH_H_DATA_RESULT_VO> CREATOR = new HEALTH_H_DATA_RESULT_VO.Creator();
    public static final int $stable = 8;

    /** answer : 答案 */
    private String answer;
    /** createDateTime : 登录时间 */
    private String createDateTime;
    /** optionID : 答案编号 */
    private String optionID;
    /** result : 结果 */
    private String result;
    /** resultDetail : 结果详细 */
    private String resultDetail;
    /** resultID : 序号 */
    private String resultID;
    /** userID : 用户ID */
    private String userID;

    public HEALTH_H_DATA_RESULT_VO() {
        // Mask 127 is binary 1111111, which sets all seven bits, so every field becomes an empty
        // string.
        this(null, null, null, null, null, null, null, 127, null);
    }

    /** Fills in the defaults for every argument whose bit is set in the mask. */
    public HEALTH_H_DATA_RESULT_VO(
            String answer,
            String createDateTime,
            String optionID,
            String result,
            String resultDetail,
            String resultID,
            String userID,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bits 1 through 0x40 map to the seven parameters in order, and every default here is an
        // empty string; a set bit discards the argument passed in that slot.
        this((mask & 1) != 0 ? "" : answer, (mask & 2) != 0 ? "" : createDateTime, (mask & 4) != 0 ? "" : optionID,
                (mask & 8) != 0 ? "" : result, (mask & 0x10) != 0 ? "" : resultDetail,
                (mask & 0x20) != 0 ? "" : resultID, (mask & 0x40) != 0 ? "" : userID);
    }

    public HEALTH_H_DATA_RESULT_VO(
            String answer,
            String createDateTime,
            String optionID,
            String result,
            String resultDetail,
            String resultID,
            String userID
    ) {
        // Null is rejected here for all seven values, and this includes values rebuilt from a
        // parcel, so a null string read back makes unparcelling throw.
        Intrinsics.checkNotNullParameter(answer, "answer");
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        Intrinsics.checkNotNullParameter(optionID, "optionID");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultDetail, "resultDetail");
        Intrinsics.checkNotNullParameter(resultID, "resultID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        this.answer = answer;
        this.createDateTime = createDateTime;
        this.optionID = optionID;
        this.result = result;
        this.resultDetail = resultDetail;
        this.resultID = resultID;
        this.userID = userID;
    }

    public final String getOptionID() {
        return this.optionID;
    }

    public final String getResult() {
        return this.result;
    }

    public final String getResultDetail() {
        return this.resultDetail;
    }

    /**
     * Returns 0 because the class writes only strings, with no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Compares all seven fields in declaration order and stops at the first mismatch.
        if (this == other) {
            return true;
        }
        if (!(other instanceof HEALTH_H_DATA_RESULT_VO)) {
            return false;
        }
        HEALTH_H_DATA_RESULT_VO that = (HEALTH_H_DATA_RESULT_VO) other;
        if (!Intrinsics.areEqual(this.answer, that.answer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createDateTime, that.createDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optionID, that.optionID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultDetail, that.resultDetail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultID, that.resultID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userID, that.userID)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields and order as equals, folding with 31, so objects that compare
        // equal always get equal hashes.
        return (((((this.answer.hashCode() * 31 + this.createDateTime.hashCode()) * 31 + this.optionID.hashCode()) * 31
                + this.result.hashCode()) * 31 + this.resultDetail.hashCode()) * 31 + this.resultID.hashCode()) * 31
                + this.userID.hashCode();
    }

    @Override
    public String toString() {
        return "HEALTH_H_DATA_RESULT_VO(answer=" + this.answer + ", createDateTime=" + this.createDateTime + ", optionID=" + this.optionID + ", result=" + this.result + ", resultDetail=" + this.resultDetail + ", resultID=" + this.resultID + ", userID=" + this.userID + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here (answer, createDateTime, optionID, result, resultDetail, resultID,
        // userID) is also the constructor's parameter order, and createFromParcel relies on that;
        // reordering either side alone would shift values into the wrong fields.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.answer);
        out.writeString(this.createDateTime);
        out.writeString(this.optionID);
        out.writeString(this.result);
        out.writeString(this.resultDetail);
        out.writeString(this.resultID);
        out.writeString(this.userID);
    }

    public static final class Creator implements Parcelable.Creator<HEALTH_H_DATA_RESULT_VO> {
        @Override
        public final HEALTH_H_DATA_RESULT_VO createFromParcel(Parcel parcel) {
            // Reads seven strings one after another, and each read fills the next constructor
            // argument, so the values come back in the order writeToParcel wrote them.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new HEALTH_H_DATA_RESULT_VO(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final HEALTH_H_DATA_RESULT_VO[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcelable contract uses
            // when it unparcels arrays.
            return new HEALTH_H_DATA_RESULT_VO[size];
        }
    }
}
