/*
 * Serializable holder for an item, with boxed Integer fields, string fields and two primitive int
 * counters. Only the title, subtitle and picture setters trim their input; every other setter,
 * including those for contentExplain, contentDetail and contentRule, stores the value as given.
 * Dates and date-times are kept as strings, so parsing, comparison and any check that startDate
 * comes before endDate or dueDate are left to callers.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class SysAcademyItemVo implements Serializable {

  /**
   * The seven Integer fields start null; code that unboxes them, for example in int arithmetic,
   * throws NullPointerException until they are set.
   */
  private Integer itemID;
  private Integer itemCategory;
  private String itemTitle;
  private String itemSubTitle;
  private String itemPicture;
  private Integer showCount;
  private Integer userCount;
  private Integer sortNo;
  /**
   * isHome is a nullable Integer rather than a boolean; comparing it with an int literal unboxes
   * it and throws if it was never set.
   */
  private Integer isHome;
  private Integer adminID;
  private String startDate;
  private String endDate;
  private String dueDate;
  private String updateDateTime;
  /**
   * createDateTime and updateDateTime are plain strings set by callers; nothing here stamps them
   * with the current time.
   */
  private String createDateTime;
  private String contentExplain;
  private String contentDetail;
  private String contentRule;
  /**
   * contentCount and completeCount are primitive ints, so unlike the Integer fields they read 0
   * when unset and cannot signal absence; a stored 0 looks the same as a missing value.
   */
  private int contentCount;
  private int completeCount;

  public Integer getItemID() {
    return itemID;
  }

  public void setItemID(Integer itemID) {
    this.itemID = itemID;
  }

  public Integer getItemCategory() {
    return itemCategory;
  }

  public void setItemCategory(Integer itemCategory) {
    this.itemCategory = itemCategory;
  }

  public String getItemTitle() {
    return itemTitle;
  }

  public void setItemTitle(String value) {
    // A title such as "  Sleep  " is stored as "Sleep", and null stays null, so getItemTitle
    // returns trimmed text for anything passed through this setter.
    this.itemTitle = value == null ? null : value.trim();
  }

  public String getItemSubTitle() {
    return itemSubTitle;
  }

  public void setItemSubTitle(String value) {
    this.itemSubTitle = value == null ? null : value.trim();
  }

  public String getItemPicture() {
    return itemPicture;
  }

  public void setItemPicture(String value) {
    this.itemPicture = value == null ? null : value.trim();
  }

  public Integer getShowCount() {
    return showCount;
  }

  public void setShowCount(Integer showCount) {
    this.showCount = showCount;
  }

  public Integer getUserCount() {
    return userCount;
  }

  public void setUserCount(Integer userCount) {
    this.userCount = userCount;
  }

  public Integer getSortNo() {
    return sortNo;
  }

  public void setSortNo(Integer sortNo) {
    this.sortNo = sortNo;
  }

  public Integer getIsHome() {
    return isHome;
  }

  public void setIsHome(Integer isHome) {
    this.isHome = isHome;
  }

  public Integer getAdminID() {
    return adminID;
  }

  public void setAdminID(Integer adminID) {
    this.adminID = adminID;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getUpdateDateTime() {
    return updateDateTime;
  }

  public void setUpdateDateTime(String updateDateTime) {
    this.updateDateTime = updateDateTime;
  }

  public String getCreateDateTime() {
    return createDateTime;
  }

  public void setCreateDateTime(String createDateTime) {
    this.createDateTime = createDateTime;
  }

  public String getContentExplain() {
    return contentExplain;
  }

  public void setContentExplain(String contentExplain) {
    this.contentExplain = contentExplain;
  }

  public String getContentDetail() {
    return contentDetail;
  }

  public void setContentDetail(String contentDetail) {
    this.contentDetail = contentDetail;
  }

  public String getContentRule() {
    return contentRule;
  }

  public void setContentRule(String contentRule) {
    this.contentRule = contentRule;
  }

  public int getContentCount() {
    return contentCount;
  }

  public void setContentCount(int contentCount) {
    this.contentCount = contentCount;
  }

  public int getCompleteCount() {
    return completeCount;
  }

  public void setCompleteCount(int completeCount) {
    this.completeCount = completeCount;
  }

  public String getDueDate() {
    return dueDate;
  }

  public void setDueDate(String dueDate) {
    this.dueDate = dueDate;
  }
}
