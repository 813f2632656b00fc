/*
 * Pairs a non-null advice type string with an int typeID, with equality and hashing over both.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class FEEDBACK_TYPE_VO {
    public static final int $stable = 8;
    private String adviceType;
    private int typeID;

    /**
     * Only adviceType is checked, because typeID is a primitive and cannot be null.
     */
    public FEEDBACK_TYPE_VO(String adviceType, int typeID) {
        super();
        Intrinsics.checkNotNullParameter(adviceType, "adviceType");
        this.adviceType = adviceType;
        this.typeID = typeID;
    }

    public final String getAdviceType() {
        return this.adviceType;
    }

    public final int getTypeID() {
        return this.typeID;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FEEDBACK_TYPE_VO)) {
            return false;
        }
        FEEDBACK_TYPE_VO vo = (FEEDBACK_TYPE_VO) other;
        if (!Intrinsics.areEqual(this.adviceType, vo.adviceType)) {
            return false;
        }
        // Compares typeID by value, since it is a primitive int.
        return this.typeID == vo.typeID;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself. So ("a", 2) hashes to 97 * 31 + 2 = 3009, where
        // 97 is the hash of "a".
        return (this.adviceType.hashCode() * 31) + Integer.hashCode(this.typeID);
    }

    @Override
    public String toString() {
        return "FEEDBACK_TYPE_VO(adviceType=" + this.adviceType + ", typeID=" + this.typeID + ")";
    }
}
