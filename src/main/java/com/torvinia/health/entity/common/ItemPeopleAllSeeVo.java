/*
 * Flat data holder of twelve string fields, each with a getter and setter that stores the value
 * unchanged. Fields that hold counts, flags or ordering, such as contentCount, isShow, linkFlag
 * and sortNo, are strings too, so callers that compare or sort them follow string rules unless
 * they parse first.
 */
package com.torvinia.health.entity.common;

public class ItemPeopleAllSeeVo {
  private String category;
  private String content;
  /**
   * contentCount is a String, so summing or comparing counts needs parsing, and it is null until
   * set.
   */
  private String contentCount;
  /**
   * contentDate is kept as text with no format enforced here.
   */
  private String contentDate;
  private String contentExplain;
  private String contentID;
  private String contentImg;
  private String contentSubTitle;
  private String contentTitle;
  private String isShow;
  private String linkFlag;
  /**
   * sortNo is a String, so sorting on it directly compares text, and "10" orders before "9".
   */
  private String sortNo;

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContentCount() {
    return contentCount;
  }

  public void setContentCount(String contentCount) {
    this.contentCount = contentCount;
  }

  public String getContentDate() {
    return contentDate;
  }

  public void setContentDate(String contentDate) {
    this.contentDate = contentDate;
  }

  public String getContentExplain() {
    return contentExplain;
  }

  public void setContentExplain(String contentExplain) {
    this.contentExplain = contentExplain;
  }

  public String getContentID() {
    return contentID;
  }

  public void setContentID(String contentID) {
    this.contentID = contentID;
  }

  public String getContentImg() {
    return contentImg;
  }

  public void setContentImg(String contentImg) {
    this.contentImg = contentImg;
  }

  public String getContentSubTitle() {
    return contentSubTitle;
  }

  public void setContentSubTitle(String contentSubTitle) {
    this.contentSubTitle = contentSubTitle;
  }

  public String getContentTitle() {
    return contentTitle;
  }

  public void setContentTitle(String contentTitle) {
    this.contentTitle = contentTitle;
  }

  public String getIsShow() {
    return isShow;
  }

  public void setIsShow(String isShow) {
    this.isShow = isShow;
  }

  public String getLinkFlag() {
    return linkFlag;
  }

  public void setLinkFlag(String linkFlag) {
    this.linkFlag = linkFlag;
  }

  public String getSortNo() {
    return sortNo;
  }

  public void setSortNo(String sortNo) {
    this.sortNo = sortNo;
  }
}
