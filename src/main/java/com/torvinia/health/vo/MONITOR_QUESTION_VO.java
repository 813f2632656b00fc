/*
 * Holds one entry made of an id, an index, a label, a list of option strings, an exclusiveOption
 * number and a boolean multiple flag. Only label and options are reference arguments, and the
 * constructor null-checks both. equals and hashCode cover all six fields, comparing and hashing
 * options by list content, so the order of options matters.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MONITOR_QUESTION_VO {
    public static final int $stable = 8;
    private int exclusiveOption;
    private int id;
    private int index;
    private String label;
    private boolean multiple;
    private List<String> options;

    /**
     * options is stored as the given reference, with no copy made, so later changes the caller
     * makes to that list also change what getOptions returns and what equals and hashCode compute.
     */
    public MONITOR_QUESTION_VO(int exclusiveOption, int id, int index, String label, boolean multiple, List<String> options) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(options, "options");
        this.exclusiveOption = exclusiveOption;
        this.id = id;
        this.index = index;
        this.label = label;
        this.multiple = multiple;
        this.options = options;
    }

    public final int getExclusiveOption() {
        return this.exclusiveOption;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean getMultiple() {
        return this.multiple;
    }

    public final List<String> getOptions() {
        return this.options;
    }

    public int hashCode() {
        int hashCode = (((((Integer.hashCode(this.exclusiveOption) * 31) + Integer.hashCode(this.id)) * 31) + Integer.hashCode(this.index)) * 31) + this.label.hashCode();
        // The boolean hashes as 1 for true and 0 for false; the if below leaves that value
        // unchanged.
        boolean multiple = this.multiple;
        int multipleHash = multiple ? 1 : 0;
        if (multipleHash != 0) {
            multipleHash = 1;
        }
        // options.hashCode() follows the List contract and combines each element's hash in order,
        // so the same strings in a different order give a different hash.
        return (((hashCode * 31) + multipleHash) * 31) + this.options.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MONITOR_QUESTION_VO)) {
            return false;
        }
        MONITOR_QUESTION_VO vo = (MONITOR_QUESTION_VO) obj;
        // Because of &&, a mismatch in one of the ints returns false before the label and the
        // options list are compared; List equality checks elements pairwise in order.
        return this.exclusiveOption == vo.exclusiveOption && this.id == vo.id && this.index == vo.index && Intrinsics.areEqual(this.label, vo.label) && this.multiple == vo.multiple && Intrinsics.areEqual(this.options, vo.options);
    }

    public String toString() {
        return "MONITOR_QUESTION_VO(exclusiveOption=" + this.exclusiveOption + ", id=" + this.id + ", index=" + this.index + ", label=" + this.label + ", multiple=" + this.multiple + ", options=" + this.options + ")";
    }
}
