/*
 * Carries one course tab with an id, a sort value, a name, a link, an update time and an int
 * delete flag.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;

public final class COURSE_TAB implements Serializable {
    private int id;

    /**
     * Read through isDelete() and written through setDelete(); because the field is an int,
     * JavaBeans introspection does not treat isDelete() as its getter.
     */
    private int isDelete;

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

    public void setDelete(int delete) {
        isDelete = delete;
    }

    public void setId(int id) {
        this.id = id;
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
