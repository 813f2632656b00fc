/*
 * Serializable holder for one option, with seven string fields read and written unchanged through
 * getters and setters. Its itemID mirrors the itemID field of QuestionnaireItemVo, whose
 * optionList holds options of this type, but nothing here ties the two together.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class QuestionnaireOptionVo implements Serializable {
  private String optionID;

  private String itemID;

  private String optionTitle;

  private String optionSubTitle;

  private String optionExplain;

  private String optionImg;

  /**
   * exclusive is a String, so whatever rule it drives is applied by callers that read its text.
   */
  private String exclusive;

  public String getOptionID() {
    return optionID;
  }

  public void setOptionID(String optionID) {
    this.optionID = optionID;
  }

  public String getItemID() {
    return itemID;
  }

  public void setItemID(String itemID) {
    this.itemID = itemID;
  }

  public String getOptionTitle() {
    return optionTitle;
  }

  public void setOptionTitle(String optionTitle) {
    this.optionTitle = optionTitle;
  }

  public String getOptionSubTitle() {
    return optionSubTitle;
  }

  public void setOptionSubTitle(String optionSubTitle) {
    this.optionSubTitle = optionSubTitle;
  }

  public String getOptionExplain() {
    return optionExplain;
  }

  public void setOptionExplain(String optionExplain) {
    this.optionExplain = optionExplain;
  }

  public String getOptionImg() {
    return optionImg;
  }

  public void setOptionImg(String optionImg) {
    this.optionImg = optionImg;
  }

  public String getExclusive() {
    return exclusive;
  }

  public void setExclusive(String exclusive) {
    this.exclusive = exclusive;
  }
}
