/*
 * Describes one image record with an id, a title, a link, a type, a sort value, a deletion flag
 * and two time strings, all null until set, plus an int index. Because the sort value is boxed, it
 * needs a null check before any numeric ordering.
 */
package com.torvinia.health.news.v6.vo;

/**
 * 轮播图
 */
public final class ROOL_VO {
    public static final int $stable = 8;

    /**
     * 轮播图片id
     */
    private Integer id;
    /**
     * 图片来源
     */
    private String title;
    /**
     * 跳转链接
     */
    private String linkUrl;
    /**
     * 轮播图类型
     */
    private String type;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 创建时间
     */
    private String createDateTime;
    /**
     * 更新时间
     */
    private String updateDateTime;
    /**
     * 是否删除
     */
    private Integer isDelete;

    /**
     * Unlike the boxed fields, this is a primitive that starts at 0. Each new instance therefore
     * reports index 0 until setIndex stores another value.
     */
    private int index = 0;

    public final String getCreateDateTime() {
        return this.createDateTime;
    }

    public final Integer getId() {
        return this.id;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getLinkUrl() {
        return this.linkUrl;
    }

    public final Integer getSort() {
        return this.sort;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUpdateDateTime() {
        return this.updateDateTime;
    }

    /**
     * Boxed like the other numeric fields, so it is null until setDelete is called. Unboxing it
     * for a comparison throws NullPointerException in that case.
     */
    public final Integer isDelete() {
        return this.isDelete;
    }

    public final void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public final void setDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public final void setSort(Integer sort) {
        this.sort = sort;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
