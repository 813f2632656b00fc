/*
 * Represents one selectable mode as an int code, a non-null display name and a checked flag; the
 * flag is the only field with a setter. equals and hashCode cover all three fields, so toggling
 * the flag through setChecked changes both results.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AI_MODE_VO {
    public static final int $stable = 8;
    private boolean isChecked;
    private int mode;
    private String name;

    // Bit 4 of mask makes isChecked default to false.
    public AI_MODE_VO(int mode, String name, boolean isChecked, int mask, DefaultConstructorMarker marker) {
        // Delegating to the three-argument constructor means a null name is still rejected on this
        // path.
        this(mode, name, (mask & 4) != 0 ? false : isChecked);
    }

    public AI_MODE_VO(int mode, String name, boolean isChecked) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.mode = mode;
        this.name = name;
        this.isChecked = isChecked;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AI_MODE_VO)) {
            return false;
        }
        AI_MODE_VO vo = (AI_MODE_VO) other;
        if (this.mode != vo.mode || !Intrinsics.areEqual(this.name, vo.name) || this.isChecked != vo.isChecked) {
            return false;
        }
        return true;
    }

    public final int getMode() {
        return this.mode;
    }

    public final String getName() {
        return this.name;
    }

    public int hashCode() {
        // With mode 2, name "a" and isChecked true: 2*31 = 62, plus 97 gives 159, times 31 gives
        // 4929, and adding 1 for the true flag gives 4930.
        int hashCode = ((Integer.hashCode(this.mode) * 31) + this.name.hashCode()) * 31;
        boolean checked = this.isChecked;
        if (checked) {
            checked = true;
        }
        return hashCode + (checked ? 1 : 0);
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String toString() {
        return "AI_MODE_VO(mode=" + this.mode + ", name=" + this.name + ", isChecked=" + this.isChecked + ")";
    }
}
