/*
 * Describes one quick entry as a final serializable bean holding ids, a parent id, two sort
 * values, integer flags and a boolean selection state. Unlike the sibling value classes, its
 * numeric fields are primitives. An unset id, sort value or flag therefore reads as 0, and
 * isSelect reads as false, never null. Only the two date-time strings and the name start as null.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class QUICK_VO implements Serializable {
    private String createDateTime;
    private int homeSort;
    private int id;
    private int isDelete;
    private String img;
    private String name;
    private int parentId;
    private int isShowHome;
    private int redId;
    /**
     * This is the only boolean field, exposed through isSelect and setSelect. The integer flags
     * keep int accessors under is-prefixed names.
     */
    private boolean isSelect;
    private int sort;
    private String updateDateTime;

    /**
     * Setting img to an empty string here means getImg returns a non-null value on a fresh object.
     * It becomes null only if setImg(null) is called.
     */
    public QUICK_VO() {
        this.img = "";
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final int getHomeSort() {
        return this.homeSort;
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

    public final int getParentId() {
        return this.parentId;
    }

    public final int getRedId() {
        return this.redId;
    }

    public final int getSort() {
        return this.sort;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    public final int isDelete() {
        return this.isDelete;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final int isShowHome() {
        return this.isShowHome;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public final void setHomeSort(int homeSort) {
        this.homeSort = homeSort;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public final void setRedId(int redId) {
        this.redId = redId;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setShowHome(int isShowHome) {
        this.isShowHome = isShowHome;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
