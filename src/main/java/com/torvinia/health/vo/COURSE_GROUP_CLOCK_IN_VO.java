/*
 * Carries three required strings, isChecked, managementDate and managementDay, set once by the
 * constructor, with value equality over all three. isChecked is text, not a boolean, so equals
 * compares its characters rather than a flag.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class COURSE_GROUP_CLOCK_IN_VO {
    public static final int $stable = 8;

    private String isChecked;

    private String managementDate;

    private String managementDay;

    public COURSE_GROUP_CLOCK_IN_VO(String isChecked, String managementDate, String managementDay) {
        Intrinsics.checkNotNullParameter(isChecked, "isChecked");
        Intrinsics.checkNotNullParameter(managementDate, "managementDate");
        Intrinsics.checkNotNullParameter(managementDay, "managementDay");
        this.isChecked = isChecked;
        this.managementDate = managementDate;
        this.managementDay = managementDay;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof COURSE_GROUP_CLOCK_IN_VO)) {
            return false;
        }
        COURSE_GROUP_CLOCK_IN_VO vo = (COURSE_GROUP_CLOCK_IN_VO) obj;
        if (!Intrinsics.areEqual(this.isChecked, vo.isChecked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.managementDate, vo.managementDate)) {
            return false;
        }
        return Intrinsics.areEqual(this.managementDay, vo.managementDay);
    }

    public final String getIsChecked() {
        return this.isChecked;
    }

    @Override
    public int hashCode() {
        // Computes (a * 31 + b) * 31 + c over the three hashes, so hashes 1, 2 and 3 give 1026.
        // Field order matters, and swapping the two date strings generally changes the result.
        return (((this.isChecked.hashCode() * 31) + this.managementDate.hashCode()) * 31) + this.managementDay.hashCode();
    }

    @Override
    public String toString() {
        return "COURSE_GROUP_CLOCK_IN_VO(isChecked=" + this.isChecked + ", managementDate=" + this.managementDate + ", managementDay=" + this.managementDay + ")";
    }
}
