/*
 * Describes one category entry as a name plus six int fields, and compares, hashes and prints it
 * by all seven values in constructor order.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class MATERIAL_CATEGORY_VO {
    public static final int $stable = 8;
    private String categoryName;
    private int id;
    private int isValid;
    private int level;
    private int managementID;
    private int parentID;
    private int sort;

    /**
     * Parameter order (id, parentID, categoryName, managementID, ...) differs from field
     * declaration order. Four adjacent int parameters mean swapped arguments still compile. Only
     * categoryName goes through Intrinsics.checkNotNullParameter, because ints cannot be null.
     */
    public MATERIAL_CATEGORY_VO(int id, int parentID, String categoryName, int managementID, int isValid, int sort, int level) {
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        this.id = id;
        this.parentID = parentID;
        this.categoryName = categoryName;
        this.managementID = managementID;
        this.isValid = isValid;
        this.sort = sort;
        this.level = level;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MATERIAL_CATEGORY_VO)) {
            return false;
        }
        MATERIAL_CATEGORY_VO vo = (MATERIAL_CATEGORY_VO) other;
        if (this.id != vo.id) {
            return false;
        }
        if (this.parentID != vo.parentID) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryName, vo.categoryName)) {
            return false;
        }
        if (this.managementID != vo.managementID) {
            return false;
        }
        if (this.isValid != vo.isValid) {
            return false;
        }
        if (this.sort != vo.sort) {
            return false;
        }
        if (this.level != vo.level) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself. For id 1, parentID 0, categoryName "a" (hash
        // 97) and the other four ints 0, the result is (1 * 31 + 0) * 31 + 97 = 1058. Multiplying
        // by 31 four more times gives 977085218; larger inputs wrap on int overflow.
        return (((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.parentID)) * 31) + this.categoryName.hashCode()) * 31) + Integer.hashCode(this.managementID)) * 31) + Integer.hashCode(this.isValid)) * 31) + Integer.hashCode(this.sort)) * 31) + Integer.hashCode(this.level);
    }

    @Override
    public String toString() {
        // Fields print in constructor order, so the output order differs from the field
        // declarations above.
        return "MATERIAL_CATEGORY_VO(id=" + this.id + ", parentID=" + this.parentID + ", categoryName=" + this.categoryName + ", managementID=" + this.managementID + ", isValid=" + this.isValid + ", sort=" + this.sort + ", level=" + this.level + ")";
    }
}
