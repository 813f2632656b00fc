/*
 * Serializable holder for one questionnaire item: string attributes plus an optionList of
 * QuestionnaireOptionVo. Each option carries its own itemID field, and nothing here checks that it
 * matches this item's itemID or that questionnaireID is set.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

public class QuestionnaireItemVo implements Serializable {
  private String itemID;

  /**
   * mandatory is a String rather than a boolean, so callers interpret its text value.
   */
  private String mandatory;

  private String questionnaireID;

  private String itemTitle;

  private String itemSubTitle;

  private String itemExplain;

  private String itemImg;

  /**
   * itemType is free text, and no set of allowed values is enforced here.
   */
  private String itemType;

  /**
   * The setter keeps the caller's list reference and the getter returns it, so edits through
   * either side change the same list; it stays null until set.
   */
  private List<QuestionnaireOptionVo> optionList;

  public String getItemID() {
    return itemID;
  }

  public void setItemID(String itemID) {
    this.itemID = itemID;
  }

  public String getQuestionnaireID() {
    return questionnaireID;
  }

  public void setQuestionnaireID(String questionnaireID) {
    this.questionnaireID = questionnaireID;
  }

  public String getItemTitle() {
    return itemTitle;
  }

  public void setItemTitle(String itemTitle) {
    this.itemTitle = itemTitle;
  }

  public String getItemSubTitle() {
    return itemSubTitle;
  }

  public void setItemSubTitle(String itemSubTitle) {
    this.itemSubTitle = itemSubTitle;
  }

  public String getItemExplain() {
    return itemExplain;
  }

  public void setItemExplain(String itemExplain) {
    this.itemExplain = itemExplain;
  }

  public String getItemImg() {
    return itemImg;
  }

  public void setItemImg(String itemImg) {
    this.itemImg = itemImg;
  }

  public String getItemType() {
    return itemType;
  }

  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  public List<QuestionnaireOptionVo> getOptionList() {
    return optionList;
  }

  public void setOptionList(List<QuestionnaireOptionVo> optionList) {
    this.optionList = optionList;
  }

  public String getMandatory() {
    return mandatory;
  }

  public void setMandatory(String mandatory) {
    this.mandatory = mandatory;
  }
}
