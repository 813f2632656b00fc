/*
 * Holds one daily tip, made of three strings and two ints, with value semantics over all five
 * fields. The constructor rejects null strings; the ints need no check. Only the strings have
 * getters. days and id are read only by hashCode, equals and toString.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class DAILY_TIP_VO {
    public static final int $stable = 8;
    private int days;

    private String tipsTitle;

    private String tipsTitleUrl;

    private String tipsUrl;
    /**
     * The constructor overwrites this 0 with its id argument, so every instance ends up with the
     * value that was passed.
     */
    private int id = 0;

    public DAILY_TIP_VO(String tipsTitleUrl, int days, String tipsTitle, int id, String tipsUrl) {
        Intrinsics.checkNotNullParameter(tipsTitleUrl, "tipsTitleUrl");
        Intrinsics.checkNotNullParameter(tipsTitle, "tipsTitle");
        Intrinsics.checkNotNullParameter(tipsUrl, "tipsUrl");
        this.tipsTitleUrl = tipsTitleUrl;
        this.days = days;
        this.tipsTitle = tipsTitle;
        this.id = id;
        this.tipsUrl = tipsUrl;
    }

    public final String getTipsTitle() {
        return this.tipsTitle;
    }

    public final String getTipsTitleUrl() {
        return this.tipsTitleUrl;
    }

    public final String getTipsUrl() {
        return this.tipsUrl;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold, in constructor order. Integer.hashCode returns the int
        // itself, so days 3 contributes 3.
        return (((((((this.tipsTitleUrl.hashCode() * 31) + Integer.hashCode(this.days)) * 31) + this.tipsTitle.hashCode()) * 31) + Integer.hashCode(this.id)) * 31) + this.tipsUrl.hashCode();
    }

    @Override
    public String toString() {
        return "DAILY_TIP_VO(tipsTitleUrl=" + this.tipsTitleUrl + ", days=" + this.days + ", tipsTitle=" + this.tipsTitle + ", id=" + this.id + ", tipsUrl=" + this.tipsUrl + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DAILY_TIP_VO)) {
            return false;
        }
        DAILY_TIP_VO other = (DAILY_TIP_VO) obj;
        if (!Intrinsics.areEqual(this.tipsTitleUrl, other.tipsTitleUrl)) {
            return false;
        }
        // Ints are compared by value with !=, while strings go through Intrinsics.areEqual.
        if (this.days != other.days) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tipsTitle, other.tipsTitle)) {
            return false;
        }
        if (this.id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tipsUrl, other.tipsUrl)) {
            return false;
        }
        return true;
    }
}
