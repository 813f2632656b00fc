/*
 * Immutable holder of a tip's content text plus two more strings, BnUrl and BgImg, each checked
 * for null at construction, with getters for all three and equality, hashing and text over them.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class TIP_VO {
    public static final int $stable = 8;
    private String BgImg;
    private String BnUrl;
    private String Content;

    /**
     * Parameter order is Content, BnUrl, BgImg, the reverse of field declaration order; equals,
     * hashCode and toString follow the parameter order.
     */
    public TIP_VO(String Content, String BnUrl, String BgImg) {
        Intrinsics.checkNotNullParameter(Content, "Content");
        Intrinsics.checkNotNullParameter(BnUrl, "BnUrl");
        Intrinsics.checkNotNullParameter(BgImg, "BgImg");
        this.Content = Content;
        this.BnUrl = BnUrl;
        this.BgImg = BgImg;
    }

    public final String getBgImg() {
        return this.BgImg;
    }

    public final String getBnUrl() {
        return this.BnUrl;
    }

    public final String getContent() {
        return this.Content;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TIP_VO)) {
            return false;
        }
        TIP_VO vo = (TIP_VO) obj;
        if (!Intrinsics.areEqual(this.Content, vo.Content)) {
            return false;
        }
        return Intrinsics.areEqual(this.BnUrl, vo.BnUrl) && Intrinsics.areEqual(this.BgImg, vo.BgImg);
    }

    @Override
    public int hashCode() {
        // Computed as ((Content*31)+BnUrl)*31+BgImg, over the same fields and order as equals.
        return (((this.Content.hashCode() * 31) + this.BnUrl.hashCode()) * 31) + this.BgImg.hashCode();
    }

    @Override
    public String toString() {
        return "TIP_VO(Content=" + this.Content + ", BnUrl=" + this.BnUrl + ", BgImg=" + this.BgImg + ")";
    }
}
