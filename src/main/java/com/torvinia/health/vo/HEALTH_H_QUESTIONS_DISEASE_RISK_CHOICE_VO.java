/*
 * A single selectable option: a text title plus a checked flag that can change after construction.
 * The title is null-checked once in the constructor and never reassigned, so it is always
 * non-null; only the flag can change. Because equals and hashCode include the flag, toggling it
 * changes the object's equality and hash.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @desc 序号	字段	描述
 * 1	title	选项内容
 * 2	isChecked	是否选中
 */
public final class HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO {
    public static final int $stable = 8;

    /**
     * title : 选项内容
     */
    private String title;

    /**
     * isChecked : 是否选中
     */
    private boolean isChecked;

    public HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO() {
        // Mask 3 sets both bits, so the title becomes empty and the flag becomes false.
        this(null, false, 3, null);
    }

    /** Fills in the defaults for every argument whose bit is set in the mask. */
    public HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO(String title, boolean isChecked, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces the title with an empty string and bit 2 forces the flag to false; a
        // clear bit keeps the argument.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? false : isChecked);
    }

    public HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO(String title, boolean isChecked) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.isChecked = isChecked;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    /**
     * Changing the flag changes hashCode, so an option kept in a hash-based collection can no
     * longer be found there after a toggle.
     */
    public final void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO)) {
            return false;
        }
        HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO that = (HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO) other;
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (this.isChecked != that.isChecked) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the title hash with the flag counted as 1 or 0; for example, a checked option with
        // title t hashes to t.hashCode() * 31 + 1.
        return this.title.hashCode() * 31 + (this.isChecked ? 1 : 0);
    }

    @Override
    public String toString() {
        return "HEALTH_H_QUESTIONS_DISEASE_RISK_CHOICE_VO(title=" + this.title + ", isChecked=" + this.isChecked + ")";
    }
}
