/*
 * Holds one entry of four non-null values: a list of caozuo strings, content text, an xuewei
 * string and an img string, each with a getter. Equality, hashing and text cover all four in the
 * order caozuo, content, xuewei, img, which is also the constructor's order.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO {
    public static final int $stable = 8;
    private List<String> caozuo;
    private String content;
    private String img;
    private String xuewei;

    /**
     * Arguments are checked for null in order and stored unchanged; the caozuo list is kept by
     * reference, not copied.
     */
    public TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO(List<String> caozuo, String content, String xuewei, String img) {
        Intrinsics.checkNotNullParameter(caozuo, "caozuo");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(xuewei, "xuewei");
        Intrinsics.checkNotNullParameter(img, "img");
        this.caozuo = caozuo;
        this.content = content;
        this.xuewei = xuewei;
        this.img = img;
    }

    public final List<String> getCaozuo() {
        return this.caozuo;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getXuewei() {
        return this.xuewei;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO)) {
            return false;
        }
        TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO vo = (TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO) obj;
        // caozuo lists match only when they hold equal strings in the same order, so two entries
        // with the same strings reordered are not equal.
        if (!Intrinsics.areEqual(this.caozuo, vo.caozuo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, vo.content)) {
            return false;
        }
        return Intrinsics.areEqual(this.xuewei, vo.xuewei) && Intrinsics.areEqual(this.img, vo.img);
    }

    @Override
    public int hashCode() {
        // Folds the four hashes as (((caozuo*31+content)*31+xuewei)*31+img), wrapping silently on
        // int overflow.
        return (((((this.caozuo.hashCode() * 31) + this.content.hashCode()) * 31) + this.xuewei.hashCode()) * 31) + this.img.hashCode();
    }

    @Override
    public String toString() {
        return "TOOL_SOLUTION_WUZANG_MIRROR_RESULT_SUISHEN_TULI_VO(caozuo=" + this.caozuo + ", content=" + this.content + ", xuewei=" + this.xuewei + ", img=" + this.img + ")";
    }
}
