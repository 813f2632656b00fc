/*
 * Serializable data holder of twelve string fields, each exposed through a getter and setter pair
 * that stores the value without trimming or validation. Dates and the day value are all strings,
 * so parsing, range checks and ordering are left to callers. There is no declared
 * serialVersionUID, so changing the set of fields alters the serial form the runtime computes.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class ManagementInfoVo implements Serializable {
  private String managementID;
  private String contentTitle;
  private String contentExplain;
  private String contentImg;
  private String contentRule;
  /**
   * Nothing here keeps startDate before endDate; both can be set independently or left null.
   */
  private String startDate;
  private String endDate;
  /**
   * managementDay is stored as a String, so any arithmetic on it needs parsing first.
   */
  private String managementDay;
  private String contentDetail;
  /**
   * groupID and managementUser are plain strings, and no link to other records is checked here.
   */
  private String groupID;
  private String managementUser;
  private String contentMiniImg;

  public String getManagementID() {
    return managementID;
  }

  public void setManagementID(String managementID) {
    this.managementID = managementID;
  }

  public String getContentTitle() {
    return contentTitle;
  }

  public void setContentTitle(String contentTitle) {
    this.contentTitle = contentTitle;
  }

  public String getContentExplain() {
    return contentExplain;
  }

  public void setContentExplain(String contentExplain) {
    this.contentExplain = contentExplain;
  }

  public String getContentImg() {
    return contentImg;
  }

  public void setContentImg(String contentImg) {
    this.contentImg = contentImg;
  }

  public String getContentRule() {
    return contentRule;
  }

  public void setContentRule(String contentRule) {
    this.contentRule = contentRule;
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

  public String getManagementDay() {
    return managementDay;
  }

  public void setManagementDay(String managementDay) {
    this.managementDay = managementDay;
  }

  public String getContentDetail() {
    return contentDetail;
  }

  public void setContentDetail(String contentDetail) {
    this.contentDetail = contentDetail;
  }

  public String getGroupID() {
    return groupID;
  }

  public void setGroupID(String groupID) {
    this.groupID = groupID;
  }

  public String getManagementUser() {
    return managementUser;
  }

  public void setManagementUser(String managementUser) {
    this.managementUser = managementUser;
  }

  public String getContentMiniImg() {
    return contentMiniImg;
  }

  public void setContentMiniImg(String contentMiniImg) {
    this.contentMiniImg = contentMiniImg;
  }
}
