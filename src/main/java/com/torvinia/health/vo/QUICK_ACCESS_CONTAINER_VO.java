/*
 * Describes one node that owns a list of QUICK_ACCESS_VO children, along with four int fields (id,
 * parentId, sort and isDelete), name, img and two date-time strings. The constructor rejects a
 * null for every reference argument, including children. Only the children list and the name have
 * getters. equals and hashCode include the children list, so they call each child's own equals and
 * hashCode, and their cost grows with the number of children.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QUICK_ACCESS_CONTAINER_VO {
    public static final int $stable = 8;
    private List<QUICK_ACCESS_VO> children;
    private String createDateTime;
    private int id;
    private String img;
    private int isDelete;
    private String name;
    private int parentId;
    private int sort;
    private String updateDateTime;

    /**
     * The parameter order (ints, then strings, then children) differs from the field declaration
     * order. children is stored as the given reference with no copy, so later changes through the
     * caller's list show up in getChildren and alter equals and hashCode.
     */
    public QUICK_ACCESS_CONTAINER_VO(int id, int parentId, int sort, int isDelete, String name, String img, String createDateTime, String updateDateTime, List<QUICK_ACCESS_VO> children) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        Intrinsics.checkNotNullParameter(updateDateTime, "updateDateTime");
        Intrinsics.checkNotNullParameter(children, "children");
        this.id = id;
        this.parentId = parentId;
        this.sort = sort;
        this.isDelete = isDelete;
        this.name = name;
        this.img = img;
        this.createDateTime = createDateTime;
        this.updateDateTime = updateDateTime;
        this.children = children;
    }

    public final List<QUICK_ACCESS_VO> getChildren() {
        return this.children;
    }

    public final String getName() {
        return this.name;
    }

    public int hashCode() {
        // Folds the four ints, then the four strings, then children.hashCode(). Under the List
        // contract, that last value combines each child's hash in order; an empty list contributes
        // 1.
        return (((((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.parentId)) * 31) + Integer.hashCode(this.sort)) * 31) + Integer.hashCode(this.isDelete)) * 31) + this.name.hashCode()) * 31) + this.img.hashCode()) * 31) + this.createDateTime.hashCode()) * 31) + this.updateDateTime.hashCode()) * 31) + this.children.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QUICK_ACCESS_CONTAINER_VO)) {
            return false;
        }
        QUICK_ACCESS_CONTAINER_VO vo = (QUICK_ACCESS_CONTAINER_VO) obj;
        // The ints are compared first and the children list last, so unequal ids return false
        // without walking the children; List.equals compares children pairwise in order.
        return this.id == vo.id && this.parentId == vo.parentId && this.sort == vo.sort && this.isDelete == vo.isDelete && Intrinsics.areEqual(this.name, vo.name) && Intrinsics.areEqual(this.img, vo.img) && Intrinsics.areEqual(this.createDateTime, vo.createDateTime) && Intrinsics.areEqual(this.updateDateTime, vo.updateDateTime) && Intrinsics.areEqual(this.children, vo.children);
    }

    public String toString() {
        // children prints through the list's toString, which calls each QUICK_ACCESS_VO toString,
        // so one container's text includes every child's full text.
        return "QUICK_ACCESS_CONTAINER_VO(id=" + this.id + ", parentId=" + this.parentId + ", sort=" + this.sort + ", isDelete=" + this.isDelete + ", name=" + this.name + ", img=" + this.img + ", createDateTime=" + this.createDateTime + ", updateDateTime=" + this.updateDateTime + ", children=" + this.children + ")";
    }
}
