/*
 * Holds four required strings as a value object. Its equality, hash and text form all use the
 * order TabsName, ID, UpdateDateTime, TabsUrl, which is the order the constructor takes them
 * rather than the order the fields are declared.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class COURSES_TAB_VO {
    private String ID;
    private String TabsName;
    private String TabsUrl;
    private String UpdateDateTime;
    public static final int $stable = 8;

    /**
     * All four parameters are positional Strings, so swapping ID and TabsName at a call site
     * compiles and stores each value in the wrong field. A null in any of them throws before any
     * assignment.
     */
    public COURSES_TAB_VO(String TabsName, String ID, String UpdateDateTime, String TabsUrl) {
        Intrinsics.checkNotNullParameter(TabsName, "TabsName");
        Intrinsics.checkNotNullParameter(ID, "ID");
        Intrinsics.checkNotNullParameter(UpdateDateTime, "UpdateDateTime");
        Intrinsics.checkNotNullParameter(TabsUrl, "TabsUrl");
        this.TabsName = TabsName;
        this.ID = ID;
        this.UpdateDateTime = UpdateDateTime;
        this.TabsUrl = TabsUrl;
    }

    public final String getTabsName() {
        return this.TabsName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof COURSES_TAB_VO)) {
            return false;
        }
        COURSES_TAB_VO vo = (COURSES_TAB_VO) obj;
        if (!Intrinsics.areEqual(this.TabsName, vo.TabsName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ID, vo.ID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.UpdateDateTime, vo.UpdateDateTime)) {
            return false;
        }
        return Intrinsics.areEqual(this.TabsUrl, vo.TabsUrl);
    }

    /**
     * Expands to a*29791 + b*961 + c*31 + d over the four string hashes, wrapping on int overflow.
     * With the single letters A, B, C and D (hashes 65 to 68), it gives 1936415 + 63426 + 2077 +
     * 68 = 2001986.
     */
    @Override
    public final int hashCode() {
        return ((this.TabsName.hashCode() * 31 + this.ID.hashCode()) * 31 + this.UpdateDateTime.hashCode()) * 31 + this.TabsUrl.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("COURSES_TAB_VO(TabsName=");
        sb.append(this.TabsName);
        sb.append(", ID=");
        sb.append(this.ID);
        sb.append(", UpdateDateTime=");
        sb.append(this.UpdateDateTime);
        sb.append(", TabsUrl=");
        sb.append(this.TabsUrl);
        sb.append(')');
        return sb.toString();
    }
}
