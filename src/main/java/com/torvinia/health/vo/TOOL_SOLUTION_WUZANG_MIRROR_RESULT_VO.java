/*
 * Combines one wuzang result and one suishen result into a single non-null pair with getters for
 * both. Equality, hashing and text delegate to the two nested objects, so they walk all of the
 * lists inside them.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO {
    public static final int $stable = 8;
    private TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO suishen;
    private TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO wuzang;

    /**
     * Takes wuzang first and suishen second, the reverse of field declaration order; equals,
     * hashCode and toString follow this constructor order.
     */
    public TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO(TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO wuzang, TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO suishen) {
        Intrinsics.checkNotNullParameter(wuzang, "wuzang");
        Intrinsics.checkNotNullParameter(suishen, "suishen");
        this.wuzang = wuzang;
        this.suishen = suishen;
    }

    public final TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_VO getSuishen() {
        return this.suishen;
    }

    public final TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO getWuzang() {
        return this.wuzang;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO)) {
            return false;
        }
        TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO vo = (TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO) obj;
        return Intrinsics.areEqual(this.wuzang, vo.wuzang) && Intrinsics.areEqual(this.suishen, vo.suishen);
    }

    @Override
    public int hashCode() {
        // Computed as wuzang*31 + suishen; swapping the two values would change the result, since
        // only the first term is scaled by 31.
        return (this.wuzang.hashCode() * 31) + this.suishen.hashCode();
    }

    @Override
    public String toString() {
        return "TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO(wuzang=" + this.wuzang + ", suishen=" + this.suishen + ")";
    }
}
