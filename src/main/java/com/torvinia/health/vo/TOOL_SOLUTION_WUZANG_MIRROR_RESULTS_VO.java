/*
 * Pairs a result string with a list of KV_VO entries, both non-null and both exposed by getters;
 * equality, hashing and text cover the two fields in that order.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO {
    public static final int $stable = 8;
    private String result;
    private List<KV_VO> resultList;

    /**
     * The list reference is stored as passed, so changes the caller later makes to it show up here
     * and in equals and hashCode.
     */
    public TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO(String result, List<KV_VO> resultList) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(resultList, "resultList");
        this.result = result;
        this.resultList = resultList;
    }

    public final String getResult() {
        return this.result;
    }

    public final List<KV_VO> getResultList() {
        return this.resultList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO)) {
            return false;
        }
        TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO vo = (TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO) obj;
        if (!Intrinsics.areEqual(this.result, vo.result)) {
            return false;
        }
        return Intrinsics.areEqual(this.resultList, vo.resultList);
    }

    @Override
    public int hashCode() {
        // Computed as result*31 + resultList, where the list hash depends on each element's
        // hashCode and its position.
        return (this.result.hashCode() * 31) + this.resultList.hashCode();
    }

    @Override
    public String toString() {
        return "TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO(result=" + this.result + ", resultList=" + this.resultList + ")";
    }
}
