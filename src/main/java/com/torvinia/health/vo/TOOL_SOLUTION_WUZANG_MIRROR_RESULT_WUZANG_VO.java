/*
 * Holds a color string between two string lists, caozuo and imglist, all non-null and all returned
 * by getters. Equality, hashing and text cover the three fields in constructor order.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO {
    public static final int $stable = 8;
    private List<String> caozuo;
    private String color;
    private List<String> imglist;

    /**
     * Both lists are stored by reference as given, so outside changes to them change this object's
     * equals and hashCode results.
     */
    public TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO(List<String> caozuo, String color, List<String> imglist) {
        Intrinsics.checkNotNullParameter(caozuo, "caozuo");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(imglist, "imglist");
        this.caozuo = caozuo;
        this.color = color;
        this.imglist = imglist;
    }

    public final List<String> getCaozuo() {
        return this.caozuo;
    }

    public final String getColor() {
        return this.color;
    }

    public final List<String> getImglist() {
        return this.imglist;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO)) {
            return false;
        }
        TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO vo = (TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO) obj;
        // caozuo is compared first and matches only with equal strings in the same positions;
        // color is then compared before imglist.
        if (!Intrinsics.areEqual(this.caozuo, vo.caozuo)) {
            return false;
        }
        return Intrinsics.areEqual(this.color, vo.color) && Intrinsics.areEqual(this.imglist, vo.imglist);
    }

    @Override
    public int hashCode() {
        // Computed as ((caozuo*31)+color)*31+imglist, matching the fields and order used by
        // equals.
        return (((this.caozuo.hashCode() * 31) + this.color.hashCode()) * 31) + this.imglist.hashCode();
    }

    @Override
    public String toString() {
        return "TOOL_SOLUTION_WUZANG_MIRROR_RESULT_WUZANG_VO(caozuo=" + this.caozuo + ", color=" + this.color + ", imglist=" + this.imglist + ")";
    }
}
