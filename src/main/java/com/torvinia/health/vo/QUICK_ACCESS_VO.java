/*
 * Describes one entry with six int fields (id, parentId, sort, isDelete, isShowHome and homeSort)
 * and four non-null strings (name, img, createDateTime and updateDateTime). It is the element type
 * of QUICK_ACCESS_CONTAINER_VO's children list, so its equals and hashCode decide how those lists
 * compare. Only id, img and name have getters.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class QUICK_ACCESS_VO {
    public static final int $stable = 8;
    private String createDateTime;
    private int homeSort;
    private int id;
    private String img;
    private int isDelete;
    private int isShowHome;
    private String name;
    private int parentId;
    private int sort;
    private String updateDateTime;

    /**
     * The six int parameters come first and share one type, so swapped int arguments still compile
     * but build a different object; only the four strings are null-checked.
     */
    public QUICK_ACCESS_VO(int id, int parentId, int sort, int isDelete, int isShowHome, int homeSort, String name, String img, String createDateTime, String updateDateTime) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        Intrinsics.checkNotNullParameter(updateDateTime, "updateDateTime");
        this.id = id;
        this.parentId = parentId;
        this.sort = sort;
        this.isDelete = isDelete;
        this.isShowHome = isShowHome;
        this.homeSort = homeSort;
        this.name = name;
        this.img = img;
        this.createDateTime = createDateTime;
        this.updateDateTime = updateDateTime;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getName() {
        return this.name;
    }

    public int hashCode() {
        // Starts from Integer.hashCode(id), which is id, and folds each later field in with 31.
        // For example, id 1 and the other five ints 0 give 31^5 = 28,629,151 before the strings
        // are folded in.
        return (((((((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.parentId)) * 31) + Integer.hashCode(this.sort)) * 31) + Integer.hashCode(this.isDelete)) * 31) + Integer.hashCode(this.isShowHome)) * 31) + Integer.hashCode(this.homeSort)) * 31) + this.name.hashCode()) * 31) + this.img.hashCode()) * 31) + this.createDateTime.hashCode()) * 31) + this.updateDateTime.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QUICK_ACCESS_VO)) {
            return false;
        }
        QUICK_ACCESS_VO vo = (QUICK_ACCESS_VO) obj;
        // All six ints must match before any string is compared. Because the container's list
        // equality relies on this method, two children that differ only in homeSort make their
        // containers unequal.
        return this.id == vo.id && this.parentId == vo.parentId && this.sort == vo.sort && this.isDelete == vo.isDelete && this.isShowHome == vo.isShowHome && this.homeSort == vo.homeSort && Intrinsics.areEqual(this.name, vo.name) && Intrinsics.areEqual(this.img, vo.img) && Intrinsics.areEqual(this.createDateTime, vo.createDateTime) && Intrinsics.areEqual(this.updateDateTime, vo.updateDateTime);
    }

    public String toString() {
        // Fields print in declaration order of the constructor, with values unquoted.
        return "QUICK_ACCESS_VO(id=" + this.id + ", parentId=" + this.parentId + ", sort=" + this.sort + ", isDelete=" + this.isDelete + ", isShowHome=" + this.isShowHome + ", homeSort=" + this.homeSort + ", name=" + this.name + ", img=" + this.img + ", createDateTime=" + this.createDateTime + ", updateDateTime=" + this.updateDateTime + ")";
    }
}
