/*
 * Describes one exclusive course for display: text and image content, start and end dates as
 * strings, group and management ids, a type, a join flag and the tabs attached to it. The tabs are
 * held in two forms, tabsIds as a single string and tabsList as COURSE_TAB objects. Nothing here
 * keeps the two in step, so code that changes one must update the other itself. Each accessor
 * reads or writes one field directly.
 */
package com.torvinia.health.news.v6.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 专属课程
 */
public final class COURSE_VO implements Serializable {
    private String contentDetail;

    private String contentExplain;

    private String contentImg;

    private String contentMiniImg;

    private String contentRule;

    private String contentTitle;

    /**
     * startDate and endDate are plain strings with no parsing, so comparing them as dates is up to
     * the caller.
     */
    private String endDate;

    private int groupID;

    /**
     * isJoin is an int reached through isJoin() and setJoin(). Since it is not boolean, JavaBeans
     * introspection does not pair isJoin() as its getter, and callers compare the number
     * themselves.
     */
    private int isJoin;

    private int managementDay;

    private int managementID;

    private int managementUser;

    private String startDate;

    private String tabsIds;

    /**
     * Holds whatever list reference is passed to setTabsList and returns that same reference, so
     * changes made through either side are seen by the other; it is null until set.
     */
    private List<COURSE_TAB> tabsList;

    private int type;

    private String updateDateTime;

    public String getContentDetail() {
        return contentDetail;
    }

    public String getContentExplain() {
        return contentExplain;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getContentMiniImg() {
        return contentMiniImg;
    }

    public String getContentRule() {
        return contentRule;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getGroupID() {
        return groupID;
    }

    public int getManagementDay() {
        return managementDay;
    }

    public int getManagementID() {
        return managementID;
    }

    public int getManagementUser() {
        return managementUser;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTabsIds() {
        return tabsIds;
    }

    public List<COURSE_TAB> getTabsList() {
        return tabsList;
    }

    public int getType() {
        return type;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public int isJoin() {
        return isJoin;
    }

    public void setContentDetail(String contentDetail) {
        this.contentDetail = contentDetail;
    }

    public void setContentExplain(String contentExplain) {
        this.contentExplain = contentExplain;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public void setContentMiniImg(String contentMiniImg) {
        this.contentMiniImg = contentMiniImg;
    }

    public void setContentRule(String contentRule) {
        this.contentRule = contentRule;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setJoin(int join) {
        isJoin = join;
    }

    public void setManagementDay(int managementDay) {
        this.managementDay = managementDay;
    }

    public void setManagementID(int managementID) {
        this.managementID = managementID;
    }

    public void setManagementUser(int managementUser) {
        this.managementUser = managementUser;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTabsIds(String tabsIds) {
        this.tabsIds = tabsIds;
    }

    public void setTabsList(List<COURSE_TAB> tabsList) {
        this.tabsList = tabsList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
