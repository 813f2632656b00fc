/*
 * Represents one question with an id, a title, a result string, its list of option objects and a
 * show flag. The result and show flag can be changed in place through setters, while copy builds a
 * new instance with chosen values replaced. Because all five fields feed equals and hashCode,
 * calling setResult or setShow changes how an instance compares and hashes.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO {
    public static final int $stable = 8;
    private boolean isShow;
    private List<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO> opList;
    private String qId;
    private String qTitle;
    private String result;

    /**
     * Defaulting constructor: bit 16 of mask selects false for isShow, e.g. mask 16 yields false
     * whatever was passed while mask 0 keeps the argument; the other four values pass through
     * unchanged.
     */
    public /* synthetic */ TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO(String qId, String qTitle, String result, List opList, boolean isShow, int mask, DefaultConstructorMarker marker) {
        this(qId, qTitle, result, opList, (mask & 16) != 0 ? false : isShow);
    }

    public TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO(String qId, String qTitle, String result, List<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO> opList, boolean isShow) {
        Intrinsics.checkNotNullParameter(qId, "qId");
        Intrinsics.checkNotNullParameter(qTitle, "qTitle");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(opList, "opList");
        this.qId = qId;
        this.qTitle = qTitle;
        this.result = result;
        this.opList = opList;
        this.isShow = isShow;
    }

    /**
     * Each set bit of mask takes that field from vo instead of the argument: 1 qId, 2 qTitle, 4
     * result, 8 opList, 16 isShow. For example mask 27 (1+2+8+16) keeps everything but result,
     * giving a copy with only the result replaced. The merged values then go through copy, so the
     * null checks still apply.
     */
    public static /* synthetic */ TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO copy$default(TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO vo, String qId, String qTitle, String result, List opList, boolean isShow, int mask, Object obj) {
        if ((mask & 1) != 0) {
            qId = vo.qId;
        }
        if ((mask & 2) != 0) {
            qTitle = vo.qTitle;
        }
        if ((mask & 4) != 0) {
            result = vo.result;
        }
        if ((mask & 8) != 0) {
            opList = vo.opList;
        }
        if ((mask & 16) != 0) {
            isShow = vo.isShow;
        }
        return vo.copy(qId, qTitle, result, opList, isShow);
    }

    /**
     * Returns a new instance and leaves this one unchanged; opList is passed by reference, so the
     * copy and the original share the same option objects and checking an option is visible
     * through both.
     */
    public final TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO copy(String qId, String qTitle, String result, List opList, boolean isShow) {
        Intrinsics.checkNotNullParameter(qId, "qId");
        Intrinsics.checkNotNullParameter(qTitle, "qTitle");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(opList, "opList");
        return new TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO(qId, qTitle, result, opList, isShow);
    }

    public final List<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO> getOpList() {
        return this.opList;
    }

    public final String getQTitle() {
        return this.qTitle;
    }

    public final String getResult() {
        return this.result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO)) {
            return false;
        }
        TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO vo = (TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO) obj;
        if (!Intrinsics.areEqual(this.qId, vo.qId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qTitle, vo.qTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, vo.result)) {
            return false;
        }
        return Intrinsics.areEqual(this.opList, vo.opList) && this.isShow == vo.isShow;
    }

    public final boolean isShow() {
        return this.isShow;
    }

    /**
     * Null is rejected before assignment, keeping the non-null rule the constructor set up.
     */
    public final void setResult(String result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.result = result;
    }

    public final void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public int hashCode() {
        // Four field hashes are folded with 31, then the show flag adds 1 when true and 0 when
        // false; the opList term includes each option's checked state, so toggling any option
        // changes this hash too.
        int hash = ((((((this.qId.hashCode() * 31) + this.qTitle.hashCode()) * 31) + this.result.hashCode()) * 31) + this.opList.hashCode()) * 31;
        boolean show = this.isShow;
        int showValue = show ? 1 : 0;
        if (show) {
            showValue = 1;
        }
        return hash + showValue;
    }

    @Override
    public String toString() {
        return "TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO(qId=" + this.qId + ", qTitle=" + this.qTitle + ", result=" + this.result + ", opList=" + this.opList + ", isShow=" + this.isShow + ")";
    }
}
