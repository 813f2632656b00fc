/*
 * Models one selectable booking time slot as a key, a displayed value and a checked flag; the flag
 * is the only field with a setter.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BOOKING_TIME_VO {
    private boolean isChecked;
    private String key;
    private String value;

    public BOOKING_TIME_VO(String key, String value, boolean isChecked) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.key = key;
        this.value = value;
        this.isChecked = isChecked;
    }

    // bit 4 of defaultsMask selects the default isChecked = false
    public BOOKING_TIME_VO(String key, String value, boolean isChecked, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // The marker argument is ignored. When defaultsMask has the 4 bit set, isChecked is forced
        // to false; otherwise the passed value is kept. For example, mask 4 with true gives false,
        // and mask 0 with true gives true.
        this(key, value, (defaultsMask & 4) != 0 ? false : isChecked);
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean getIsChecked() {
        return this.isChecked;
    }

    /**
     * isChecked is part of equals and hashCode, so toggling it changes both. An instance kept in a
     * hash-based set or used as a map key will not be found after this call.
     */
    public final void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BOOKING_TIME_VO)) {
            return false;
        }
        BOOKING_TIME_VO vo = (BOOKING_TIME_VO) other;
        if (!Intrinsics.areEqual(this.key, vo.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, vo.value)) {
            return false;
        }
        if (this.isChecked != vo.isChecked) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: key "a" and value "b" hash to 97 and 98, giving (97 * 31 + 98) * 31 + 1 = 96256
        // when checked and 96255 when not.
        return (((this.key.hashCode() * 31) + this.value.hashCode()) * 31) + (this.isChecked ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BOOKING_TIME_VO(key=" + this.key + ", value=" + this.value + ", isChecked=" + this.isChecked + ')';
    }

    public static final int $stable = 8;
}
