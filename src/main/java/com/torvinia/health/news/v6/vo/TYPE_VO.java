/*
 * Describes one category node that can contain further nodes of the same type through children,
 * forming a tree. Most fields match the keys of the objects in DataConfig's built-in JSON: id,
 * parentId, name, contentType, img, sort, isDelete, the two dates and children. isHead and
 * isSelect have no key there and stay false unless set.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;
import java.util.List;

public final class TYPE_VO implements Serializable {
    public static final int $stable = 8;
    /**
     * Null until set, while the built-in data gives empty arrays, so code walking the tree meets
     * both null and empty lists.
     */
    private List<TYPE_VO> children;
    private String contentType;
    /**
     * Both timestamps stay unparsed strings. No format is checked.
     */
    private String createDateTime;
    private String img;
    private boolean isHead;
    private boolean isSelect;
    private String name;
    /**
     * Defaults to 0. In the built-in data every top-level entry uses -1.
     */
    private int parentId;
    /**
     * Several built-in entries share the value 8, so sorting on this field alone does not give a
     * unique order.
     */
    private int sort;
    private String updateDateTime;
    /**
     * Starts at -1 rather than 0, so a node whose id was never set can be told apart from real ids
     * such as 2 or 123 in the built-in data.
     */
    private int id = -1;
    /**
     * Kept as an int flag, not a boolean; the built-in data uses 0. Its accessors are isDelete()
     * and setDelete(int), not getIsDelete/setIsDelete.
     */
    private int isDelete;

    public final List<TYPE_VO> getChildren() {
        return this.children;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final String getCreateDateTime() {
        return this.createDateTime;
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

    public final int getSort() {
        return this.sort;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    public final int isDelete() {
        return this.isDelete;
    }

    public final boolean isHead() {
        return this.isHead;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setChildren(List<TYPE_VO> children) {
        this.children = children;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public final void setHead(boolean isHead) {
        this.isHead = isHead;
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

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
