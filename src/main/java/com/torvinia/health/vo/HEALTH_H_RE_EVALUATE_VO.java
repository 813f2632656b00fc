/*
 * Holds one re-evaluation result as seven strings, two of which (answer and createDateTime) can be
 * replaced after construction. The constructor and both setters reject null, so every field is
 * always non-null. Field and parameter order starts with result and answer, which is not the order
 * used by the similar result class, so positional calls must follow this class's own order.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 策略再评估
 * 序号	字段	描述
 * 1	answer	答案(默认:否)
 * 2	createDateTime	登录时间
 * 3	optionID	答案ID
 * 4	result	评估结果
 * 5	resultDetail	评估详细
 * 6	resultID	结果ID
 * 7	userID	用户ID
 */
public final class HEALTH_H_RE_EVALUATE_VO {
    public static final int $stable = 8;

    /** result : 评估结果 */
    private String result;

    /** answer : 答案(默认:否) */
    private String answer;

    /** resultID : 结果ID */
    private String resultID;

    /** resultDetail : 评估详细 */
    private String resultDetail;

    /** optionID : 答案ID */
    private String optionID;


    /** userID : 用户ID */
    private String userID;

    /** createDateTime : 登录时间 */
    private String createDateTime;

    public HEALTH_H_RE_EVALUATE_VO() {
        // Mask 127 sets all seven bits, so every field defaults to an empty string except answer,
        // which takes the fixed one-character escape.
        this(null, null, null,null, null, null, null, 127, null);
    }

    /** Fills in the defaults for every argument whose bit is set in the mask. */
    public HEALTH_H_RE_EVALUATE_VO(
            String result,
            String answer,
            String resultID,
            String resultDetail,
            String optionID,
            String userID,
            String createDateTime,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bit 1 is result and bit 2 is answer here, because parameters follow this class's own
        // order; only the answer slot has a non-empty default.
        this((mask & 1) != 0 ? "" : result, (mask & 2) != 0 ? "\u5426" : answer, (mask & 4) != 0 ? "" : resultID,
                (mask & 8) != 0 ? "" : resultDetail, (mask & 0x10) != 0 ? "" : optionID,
                (mask & 0x20) != 0 ? "" : userID, (mask & 0x40) != 0 ? "" : createDateTime);
    }

    public HEALTH_H_RE_EVALUATE_VO(
            String result,
            String answer,
            String resultID,
            String resultDetail,
            String optionID,
            String userID,
            String createDateTime
    ) {
        // Null is rejected for all seven values before anything is assigned.
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(answer, "answer");
        Intrinsics.checkNotNullParameter(resultID, "resultID");
        Intrinsics.checkNotNullParameter(resultDetail, "resultDetail");
        Intrinsics.checkNotNullParameter(optionID, "optionID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        this.result = result;
        this.answer = answer;
        this.resultID = resultID;
        this.resultDetail = resultDetail;
        this.optionID = optionID;
        this.userID = userID;
        this.createDateTime = createDateTime;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    /**
     * Rejects null, keeping answer non-null for hashCode; "<set-?>" is the parameter name reported
     * if a null is passed.
     */
    public final void setAnswer(String answer) {
        Intrinsics.checkNotNullParameter(answer, "<set-?>");
        this.answer = answer;
    }

    /**
     * Same null rule as setAnswer; because createDateTime feeds into equals and hashCode, changing
     * it also changes both.
     */
    public final void setCreateDateTime(String createDateTime) {
        Intrinsics.checkNotNullParameter(createDateTime, "<set-?>");
        this.createDateTime = createDateTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HEALTH_H_RE_EVALUATE_VO)) {
            return false;
        }
        HEALTH_H_RE_EVALUATE_VO that = (HEALTH_H_RE_EVALUATE_VO) other;
        // Compares all seven fields in declaration order and returns false at the first one that
        // differs.
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.answer, that.answer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultID, that.resultID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultDetail, that.resultDetail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optionID, that.optionID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userID, that.userID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createDateTime, that.createDateTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes with 31 in declaration order, matching equals; a setter
        // call changes the result.
        return (((((this.result.hashCode() * 31 + this.answer.hashCode()) * 31 + this.resultID.hashCode()) * 31
                + this.resultDetail.hashCode()) * 31 + this.optionID.hashCode()) * 31 + this.userID.hashCode()) * 31
                + this.createDateTime.hashCode();
    }

    @Override
    public String toString() {
        return "HEALTH_H_RE_EVALUATE_VO(result=" + this.result + ", answer=" + this.answer + ", resultID=" + this.resultID + ", resultDetail=" + this.resultDetail + ", optionID=" + this.optionID + ", userID=" + this.userID + ", createDateTime=" + this.createDateTime + ")";
    }
}
