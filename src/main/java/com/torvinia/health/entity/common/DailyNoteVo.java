/*
 * Plain data holder with four string fields and an int field Days, each read and written through a
 * getter and setter pair that applies no checks.
 */
package com.torvinia.health.entity.common;

public class DailyNoteVo {
  private String ID;
  private String TipsTitle;
  private String TipsUrl;
  private String TipsTitleUrl;
  /**
   * Days is a primitive int, so it reads 0 when never set, unlike the string fields, which read
   * null.
   */
  private int Days;

  public String getTipsTitleUrl() {
    return TipsTitleUrl;
  }

  public void setTipsTitleUrl(String tipsTitleUrl) {
    TipsTitleUrl = tipsTitleUrl;
  }

  public int getDays() {
    return Days;
  }

  public void setDays(int days) {
    Days = days;
  }

  public String getTipsTitle() {
    return TipsTitle;
  }

  public void setTipsTitle(String tipsTitle) {
    TipsTitle = tipsTitle;
  }

  public String getID() {
    return ID;
  }

  public void setID(String ID) {
    this.ID = ID;
  }

  public String getTipsUrl() {
    return TipsUrl;
  }

  public void setTipsUrl(String tipsUrl) {
    TipsUrl = tipsUrl;
  }
}
