/*
 * Holds one risk question: four answer slots, a type code, a question number, a result, a title, a
 * mutable visibility flag and a list of selectable options. Construction and copy both run every
 * reference through null checks, so the strings and the list are always non-null. copy$default
 * builds a modified copy by taking, for each set mask bit, the value from the source object.
 * equals and hashCode include the flag and the whole option list, so toggling visibility or an
 * option's checked state changes this object's equality and hash.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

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
 * 9	optionList	选项内容列表
 * 10	isShow	是否显示
 */
public final class HEALTH_H_QUESTIONS_DISEASE_RISK_VO {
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

    /** isShow : 是否显示 */
    private boolean isShow;

    /** optionList : 选项内容列表 */
    private List<HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO> optionList;

    public HEALTH_H_QUESTIONS_DISEASE_RISK_VO() {
        // Mask 1023 sets all ten bits: empty strings, answer2 set to the fixed one-character
        // escape, isShow false, and a new empty list.
        this(null, null, null, null, null, null, null, null, false, null, 1023, null);
    }

    /** Fills in the defaults for every argument whose bit is set in the mask. */
    public HEALTH_H_QUESTIONS_DISEASE_RISK_VO(
            String answer1,
            String answer2,
            String answer3,
            String answer4,
            String draTypeCode,
            String questionNo,
            String result,
            String title,
            boolean isShow,
            List<HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO> optionList,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bit 0x200 builds a new ArrayList on each call, so objects created with a defaulted list
        // never share one. Bits 1 through 0x100 handle the other nine parameters in order.
        this((mask & 1) != 0 ? "" : answer1, (mask & 2) != 0 ? "\u5426" : answer2, (mask & 4) != 0 ? "" : answer3,
                (mask & 8) != 0 ? "" : answer4, (mask & 0x10) != 0 ? "" : draTypeCode,
                (mask & 0x20) != 0 ? "" : questionNo, (mask & 0x40) != 0 ? "" : result,
                (mask & 0x80) != 0 ? "" : title, (mask & 0x100) != 0 ? false : isShow,
                (mask & 0x200) != 0 ? new ArrayList<>() : optionList);
    }

    public HEALTH_H_QUESTIONS_DISEASE_RISK_VO(
            String answer1,
            String answer2,
            String answer3,
            String answer4,
            String draTypeCode,
            String questionNo,
            String result,
            String title,
            boolean isShow,
            List<HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO> optionList
    ) {
        // The list reference is checked for null but kept as given: the object holds the caller's
        // list, not a copy, so changes through either reference are seen by both.
        Intrinsics.checkNotNullParameter(answer1, "answer1");
        Intrinsics.checkNotNullParameter(answer2, "answer2");
        Intrinsics.checkNotNullParameter(answer3, "answer3");
        Intrinsics.checkNotNullParameter(answer4, "answer4");
        Intrinsics.checkNotNullParameter(draTypeCode, "draTypeCode");
        Intrinsics.checkNotNullParameter(questionNo, "questionNo");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(optionList, "optionList");
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        this.draTypeCode = draTypeCode;
        this.questionNo = questionNo;
        this.result = result;
        this.title = title;
        this.isShow = isShow;
        this.optionList = optionList;
    }

    /** Copies the given object, keeping its own value for every argument whose bit is set in the mask. */
    public static HEALTH_H_QUESTIONS_DISEASE_RISK_VO copy$default(
            HEALTH_H_QUESTIONS_DISEASE_RISK_VO healthHQuestionsDiseaseRiskVO,
            String answer1,
            String answer2,
            String answer3,
            String answer4,
            String draTypeCode,
            String questionNo,
            String result,
            String title,
            boolean isShow,
            List optionList,
            int mask,
            Object marker
    ) {
        // Here a set bit means "keep the source's value", not "use a constructor default". For
        // example, mask 767 (1023 minus 256) with isShow true yields a copy that matches the
        // source except that isShow is true. The optionList that is kept is the same reference, so
        // the copy and the source share one list and its option objects.
        return healthHQuestionsDiseaseRiskVO.copy(
                (mask & 1) != 0 ? healthHQuestionsDiseaseRiskVO.answer1 : answer1,
                (mask & 2) != 0 ? healthHQuestionsDiseaseRiskVO.answer2 : answer2,
                (mask & 4) != 0 ? healthHQuestionsDiseaseRiskVO.answer3 : answer3,
                (mask & 8) != 0 ? healthHQuestionsDiseaseRiskVO.answer4 : answer4,
                (mask & 16) != 0 ? healthHQuestionsDiseaseRiskVO.draTypeCode : draTypeCode,
                (mask & 32) != 0 ? healthHQuestionsDiseaseRiskVO.questionNo : questionNo,
                (mask & 64) != 0 ? healthHQuestionsDiseaseRiskVO.result : result,
                (mask & 128) != 0 ? healthHQuestionsDiseaseRiskVO.title : title,
                (mask & 256) != 0 ? healthHQuestionsDiseaseRiskVO.isShow : isShow,
                (mask & 512) != 0 ? healthHQuestionsDiseaseRiskVO.optionList : optionList );
    }

    /**
     * Builds a new object from exactly the values given; any field a caller wants unchanged must
     * be passed in, which copy$default does from the source.
     */
    public final HEALTH_H_QUESTIONS_DISEASE_RISK_VO copy(
            String answer1,
            String answer2,
            String answer3,
            String answer4,
            String draTypeCode,
            String questionNo,
            String result,
            String title,
            boolean isShow,
            List<HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO> optionList
    ) {
        Intrinsics.checkNotNullParameter(answer1, "answer1");
        Intrinsics.checkNotNullParameter(answer2, "answer2");
        Intrinsics.checkNotNullParameter(answer3, "answer3");
        Intrinsics.checkNotNullParameter(answer4, "answer4");
        Intrinsics.checkNotNullParameter(draTypeCode, "draTypeCode");
        Intrinsics.checkNotNullParameter(questionNo, "questionNo");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(optionList, "optionList");
        // The null checks above duplicate those in the constructor, so a null is reported before
        // the new object is created.
        return new HEALTH_H_QUESTIONS_DISEASE_RISK_VO(
                answer1, answer2, answer3, answer4, draTypeCode,
                questionNo, result, title, isShow, optionList );
    }

    public final String getAnswer1() {
        return this.answer1;
    }

    public final String getAnswer2() {
        return this.answer2;
    }

    public final String getAnswer3() {
        return this.answer3;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HEALTH_H_QUESTIONS_DISEASE_RISK_VO)) {
            return false;
        }
        HEALTH_H_QUESTIONS_DISEASE_RISK_VO that = (HEALTH_H_QUESTIONS_DISEASE_RISK_VO) other;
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
        // The visibility flag is part of equality, so calling setShow on an object already stored
        // in a set or map can break lookups.
        if (this.isShow != that.isShow) {
            return false;
        }
        // List equality compares the options in order using the option class's equals, so one
        // option with a different checked flag makes two questions unequal.
        if (!Intrinsics.areEqual(this.optionList, that.optionList)) {
            return false;
        }
        return true;
    }

    public final String getAnswer4() {
        return this.answer4;
    }

    public final String getDraTypeCode() {
        return this.draTypeCode;
    }

    @Override
    public int hashCode() {
        // Same ten fields and order as equals; the flag counts as 1 or 0, and the list's hash
        // depends on each option's hash, which depends on its checked flag.
        return ((((((((this.answer1.hashCode() * 31 + this.answer2.hashCode()) * 31 + this.answer3.hashCode()) * 31
                + this.answer4.hashCode()) * 31 + this.draTypeCode.hashCode()) * 31 + this.questionNo.hashCode()) * 31
                + this.result.hashCode()) * 31 + this.title.hashCode()) * 31 + (this.isShow ? 1 : 0)) * 31
                + this.optionList.hashCode();
    }

    /**
     * Returns the live list, not a copy; adding to it or toggling an option through it changes
     * this object's equality and hash.
     */
    public final List<HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO> getOptionList() {
        return this.optionList;
    }

    public final String getQuestionNo() {
        return this.questionNo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isShow() {
        return this.isShow;
    }

    /**
     * Changes the only primitive field that the constructor does not fix, and it feeds into equals
     * and hashCode.
     */
    public final void setShow(boolean show) {
        this.isShow = show;
    }

    @Override
    public String toString() {
        return "HEALTH_H_QUESTIONS_DISEASE_RISK_VO(answer1=" + this.answer1 + ", answer2=" + this.answer2 + ", answer3=" + this.answer3 + ", answer4=" + this.answer4 + ", draTypeCode=" + this.draTypeCode + ", questionNo=" + this.questionNo + ", result=" + this.result + ", title=" + this.title + ", isShow=" + this.isShow + ", optionList=" + this.optionList + ")";
    }
}
