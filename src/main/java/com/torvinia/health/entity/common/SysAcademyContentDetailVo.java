/*
 * Serializable holder of five boxed Integer fields and four strings. The setters for
 * contentDetail, contentUrl and contentFirstImg trim surrounding whitespace and pass null through,
 * so values set through them come back without leading or trailing spaces. updateDateTime and the
 * Integer fields are stored as given.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class SysAcademyContentDetailVo implements Serializable {

  /**
   * The Integer fields are boxed, so they start null, and unboxing an unset one into an int throws
   * NullPointerException.
   */
  private Integer ID;
  private Integer contentID;
  private Integer contentType;
  private String contentDetail;
  private String contentUrl;
  private String contentFirstImg;
  private Integer sortNo;
  private Integer adminID;
  private String updateDateTime;

  public Integer getID() {
    return ID;
  }

  public void setID(Integer ID) {
    this.ID = ID;
  }

  public Integer getContentID() {
    return contentID;
  }

  public void setContentID(Integer contentID) {
    this.contentID = contentID;
  }

  public Integer getContentType() {
    return contentType;
  }

  public void setContentType(Integer contentType) {
    this.contentType = contentType;
  }

  public String getContentDetail() {
    return contentDetail;
  }

  public void setContentDetail(String value) {
    // A value like "  a.png " becomes "a.png", and an empty string stays empty; the null check
    // keeps trim from being called on null, so null is stored as null.
    this.contentDetail = value == null ? null : value.trim();
  }

  public String getContentUrl() {
    return contentUrl;
  }

  public void setContentUrl(String value) {
    this.contentUrl = value == null ? null : value.trim();
  }

  public String getContentFirstImg() {
    return contentFirstImg;
  }

  public void setContentFirstImg(String value) {
    this.contentFirstImg = value == null ? null : value.trim();
  }

  public Integer getSortNo() {
    return sortNo;
  }

  public void setSortNo(Integer sortNo) {
    this.sortNo = sortNo;
  }

  public Integer getAdminID() {
    return adminID;
  }

  public void setAdminID(Integer adminID) {
    this.adminID = adminID;
  }

  public String getUpdateDateTime() {
    return updateDateTime;
  }

  public void setUpdateDateTime(String updateDateTime) {
    this.updateDateTime = updateDateTime;
  }
}
