/*
 * Serializable tag node that can nest. Each node carries its own id, name, parent id and parent
 * name, a sort key, a delete marker, a selection flag and a list of child nodes of the same type.
 * A tag tree is built by setting tags on each level. The only check is that the parent name cannot
 * be set to null.
 */
package com.torvinia.health.news.v6.vo;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class CHILDREN_TAG_VO implements Serializable {

    public static final int $stable = 8;

    private String createDateTime;

    private int id;

    private int isDelete;

    private String name;

    private int parentId;

    private int sort;

    private boolean isSelect;

    /**
     * Starts as the empty string and its setter refuses null, so through this class's methods
     * getParentName never yields null.
     */
    private String parentName = "";

    private String updateDateTime;

    /**
     * Stored by reference, not copied, so later changes to the caller's list show here; for Java
     * serialization the list implementation must itself be serializable.
     */
    private List<CHILDREN_TAG_VO> tags;

    public final String getCreateDateTime() {
        return createDateTime;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final List<CHILDREN_TAG_VO> getTags() {
        return tags;
    }

    public final void setTags(List<CHILDREN_TAG_VO> tags) {
        this.tags = tags;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int isDelete() {
        return isDelete;
    }

    public final void setDelete(int delete) {
        isDelete = delete;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getParentId() {
        return parentId;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public final boolean isSelect() {
        return isSelect;
    }

    public final void setSelect(boolean select) {
        isSelect = select;
    }

    public final String getUpdateDateTime() {
        return updateDateTime;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public final String getParentName() {
        return parentName;
    }

    public final void setParentName(String parentName) {
        Intrinsics.checkNotNullParameter(parentName, "<set-?>");
        this.parentName = parentName;
    }

    public final int getSort() {
        return sort;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }
}
