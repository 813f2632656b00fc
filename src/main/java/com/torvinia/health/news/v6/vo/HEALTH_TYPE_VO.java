/*
 * Describes a tab type shared by the health and exclusive course views: an id, a sort value, a
 * name, a link, an update time, an int delete flag and two booleans named for a header and a
 * selection. Every field has a plain getter and setter.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

/**
 * 健康，专属课标签类型
 */
public final class HEALTH_TYPE_VO implements Serializable{
    private int id;
    /**
     * isHead and isSelect default to false and are read with isHead() and isSelect(), which fits
     * the JavaBeans boolean form. isDelete is an int, so its isDelete() reader does not.
     */
    private boolean isHead;
    private int isDelete;
    private boolean isSelect;
    private int sort;
    private String tabsName;
    private String tabsUrl;
    private String updateDateTime;

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getTabsName() {
        return tabsName;
    }

    public String getTabsUrl() {
        return tabsUrl;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public int isDelete() {
        return isDelete;
    }

    public boolean isHead() {
        return isHead;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDelete(int delete) {
        isDelete = delete;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTabsName(String tabsName) {
        this.tabsName = tabsName;
    }

    public void setTabsUrl(String tabsUrl) {
        this.tabsUrl = tabsUrl;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
