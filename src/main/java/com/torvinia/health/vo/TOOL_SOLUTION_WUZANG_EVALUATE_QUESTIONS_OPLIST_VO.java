/*
 * One selectable option: an id, its option text, and a checked flag that setChecked changes after
 * construction. The two strings have no setters and must be non-null; the flag takes part in
 * equality and hashing, so an option's hash changes whenever it is checked or unchecked, and it
 * must not be toggled while held in a hash-based collection.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO {
    public static final int $stable = 8;
    private String oId;
    private String qOption;
    private boolean isChecked;

    /**
     * Defaulting constructor: when bit 4 of mask is set the passed isChecked is ignored and false
     * is used, e.g. mask 4 gives false while mask 0 keeps the argument; oId and qOption pass
     * through to the null checks unchanged.
     */
    public /* synthetic */ TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO(String oId, String qOption, boolean isChecked, int mask, DefaultConstructorMarker marker) {
        this(oId, qOption, (mask & 4) != 0 ? false : isChecked);
    }

    public TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO(String oId, String qOption, boolean isChecked) {
        Intrinsics.checkNotNullParameter(oId, "oId");
        Intrinsics.checkNotNullParameter(qOption, "qOption");
        this.oId = oId;
        this.qOption = qOption;
        this.isChecked = isChecked;
    }

    public final String getOId() {
        return this.oId;
    }

    public final String getQOption() {
        return this.qOption;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO)) {
            return false;
        }
        TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO vo = (TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO) obj;
        if (!Intrinsics.areEqual(this.oId, vo.oId)) {
            return false;
        }
        return Intrinsics.areEqual(this.qOption, vo.qOption) && this.isChecked == vo.isChecked;
    }

    @Override
    public int hashCode() {
        // Hash is ((oId*31)+qOption)*31 plus 1 when checked and 0 otherwise, so checking an option
        // raises its hash by exactly one.
        int hash = ((this.oId.hashCode() * 31) + this.qOption.hashCode()) * 31;
        boolean checked = this.isChecked;
        int checkedValue = checked ? 1 : 0;
        if (checked) {
            checkedValue = 1;
        }
        return hash + checkedValue;
    }

    @Override
    public String toString() {
        return "TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_OPLIST_VO(oId=" + this.oId + ", qOption=" + this.qOption + ", isChecked=" + this.isChecked + ")";
    }
}
