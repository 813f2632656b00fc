/*
 * Holds one question's submitted answer as eight immutable strings: four answer slots, a type
 * code, a question number, a result and a title. The null-checking eight-argument constructor is
 * the single path that assigns fields, so all eight are always non-null. The object has no
 * getters, so its values show only through equals, hashCode and toString.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @desc 序号	字段	描述
 * 1	answer1
 * 2	answer2
 * 3	answer3
 * 4	answer4
 * 5	draTypeCode	疾病CODE
 * 6	questionNo	问题ID
 * 7	result	结果
 * 8	title	标题
 */
public final class HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO {
    public static final int $stable = 8;

    private String answer1;

    private String answer2;

    private String answer3;

    private String answer4;

    /** draTypeCode : 疾病CODE */
    private String draTypeCode;

    /** questionNo : 问题ID */
    private String questionNo;

    /** result : 结果 */
    private String result;

    /** title : 标题 */
    private String title;

    public HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO() {
        // Mask 255 sets all eight bits, giving empty strings everywhere except answer2, which
        // takes the fixed one-character escape.
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    /** Fills in the defaults for every argument whose bit is set in the mask. */
    public HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO(
            String answer1,
            String answer2,
            String answer3,
            String answer4,
            String draTypeCode,
            String questionNo,
            String result,
            String title,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bits 1 through 0x80 follow parameter order. Only bit 2 (answer2) has a non-empty
        // default; the other seven slots default to an empty string.
        this((mask & 1) != 0 ? "" : answer1, (mask & 2) != 0 ? "\u5426" : answer2, (mask & 4) != 0 ? "" : answer3,
                (mask & 8) != 0 ? "" : answer4, (mask & 0x10) != 0 ? "" : draTypeCode,
                (mask & 0x20) != 0 ? "" : questionNo, (mask & 0x40) != 0 ? "" : result,
                (mask & 0x80) != 0 ? "" : title);
    }

    public HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO(
            String answer1,
            String answer2,
            String answer3,
            String answer4,
            String draTypeCode,
            String questionNo,
            String result,
            String title
    ) {
        // Null is rejected for every one of the eight values before any field is assigned.
        Intrinsics.checkNotNullParameter(answer1, "answer1");
        Intrinsics.checkNotNullParameter(answer2, "answer2");
        Intrinsics.checkNotNullParameter(answer3, "answer3");
        Intrinsics.checkNotNullParameter(answer4, "answer4");
        Intrinsics.checkNotNullParameter(draTypeCode, "draTypeCode");
        Intrinsics.checkNotNullParameter(questionNo, "questionNo");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(title, "title");
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        this.draTypeCode = draTypeCode;
        this.questionNo = questionNo;
        this.result = result;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        // Checks the eight fields in declaration order, from answer1 to title, and returns false
        // at the first difference.
        if (this == other) {
            return true;
        }
        if (!(other instanceof HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO)) {
            return false;
        }
        HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO that = (HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO) other;
        if (!Intrinsics.areEqual(this.answer1, that.answer1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.answer2, that.answer2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.answer3, that.answer3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.answer4, that.answer4)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.draTypeCode, that.draTypeCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.questionNo, that.questionNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds all eight field hashes with 31 in the same order that equals uses, so equal
        // objects always share a hash.
        return ((((((this.answer1.hashCode() * 31 + this.answer2.hashCode()) * 31 + this.answer3.hashCode()) * 31
                + this.answer4.hashCode()) * 31 + this.draTypeCode.hashCode()) * 31 + this.questionNo.hashCode()) * 31
                + this.result.hashCode()) * 31 + this.title.hashCode();
    }

    @Override
    public String toString() {
        return "HEALTH_H_QUESTIONS_DISEASE_RISK_SUBMIT_VO(answer1=" + this.answer1 + ", answer2=" + this.answer2 + ", answer3=" + this.answer3 + ", answer4=" + this.answer4 + ", draTypeCode=" + this.draTypeCode + ", questionNo=" + this.questionNo + ", result=" + this.result + ", title=" + this.title + ")";
    }
}
