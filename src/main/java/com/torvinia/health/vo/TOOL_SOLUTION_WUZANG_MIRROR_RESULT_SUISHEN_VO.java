/*
 * Groups three non-null lists: fangan strings, fangfa strings and tuli entries, each exposed by a
 * getter. Equality and hashing reach into every tuli entry, so two groups match only when all
 * nested entries match as well.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO {
    public static final int $stable = 8;
    private List<String> fangan;
    private List<String> fangfa;
    private List<TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO> tuli;

    /**
     * The three lists are stored as given; a caller that keeps a reference can still add or remove
     * elements afterwards.
     */
    public TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO(List<String> fangan, List<String> fangfa, List<TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO> tuli) {
        Intrinsics.checkNotNullParameter(fangan, "fangan");
        Intrinsics.checkNotNullParameter(fangfa, "fangfa");
        Intrinsics.checkNotNullParameter(tuli, "tuli");
        this.fangan = fangan;
        this.fangfa = fangfa;
        this.tuli = tuli;
    }

    public final List<String> getFangan() {
        return this.fangan;
    }

    public final List<String> getFangfa() {
        return this.fangfa;
    }

    public final List<TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO> getTuli() {
        return this.tuli;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO)) {
            return false;
        }
        TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO vo = (TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO) obj;
        if (!Intrinsics.areEqual(this.fangan, vo.fangan)) {
            return false;
        }
        // After fangan, fangfa and then tuli are compared; the && stops at the first list that
        // differs, so tuli entries are compared only when both string lists already match.
        return Intrinsics.areEqual(this.fangfa, vo.fangfa) && Intrinsics.areEqual(this.tuli, vo.tuli);
    }

    @Override
    public int hashCode() {
        // Computed as ((fangan*31)+fangfa)*31+tuli, where the tuli term is built from each nested
        // entry's own hashCode.
        return (((this.fangan.hashCode() * 31) + this.fangfa.hashCode()) * 31) + this.tuli.hashCode();
    }

    @Override
    public String toString() {
        return "TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO(fangan=" + this.fangan + ", fangfa=" + this.fangfa + ", tuli=" + this.tuli + ")";
    }
}
