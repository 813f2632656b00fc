/*
 * Serializable holder of eight string fields, each stored and returned unchanged by its getter and
 * setter. It carries both questionnaireID and a separate questionnaire string; the two are
 * independent fields, and nothing here keeps them in agreement.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class QuestionnaireResultVo implements Serializable {
  /**
   * resultID and questionnaireID are strings, so ids compare as text, not numbers.
   */
  private String resultID;
  private String questionnaireID;
  private String resultTitle;
  private String resultSubTitle;
  private String resultExplain;
  private String resultImg;
  /**
   * createDateTime is plain text; the class neither fills it automatically nor checks its format.
   */
  private String createDateTime;
  private String questionnaire;

  public String getResultID() {
    return resultID;
  }

  public void setResultID(String resultID) {
    this.resultID = resultID;
  }

  public String getQuestionnaireID() {
    return questionnaireID;
  }

  public void setQuestionnaireID(String questionnaireID) {
    this.questionnaireID = questionnaireID;
  }

  public String getResultTitle() {
    return resultTitle;
  }

  public void setResultTitle(String resultTitle) {
    this.resultTitle = resultTitle;
  }

  public String getResultSubTitle() {
    return resultSubTitle;
  }

  public void setResultSubTitle(String resultSubTitle) {
    this.resultSubTitle = resultSubTitle;
  }

  public String getResultExplain() {
    return resultExplain;
  }

  public void setResultExplain(String resultExplain) {
    this.resultExplain = resultExplain;
  }

  public String getResultImg() {
    return resultImg;
  }

  public void setResultImg(String resultImg) {
    this.resultImg = resultImg;
  }

  public String getCreateDateTime() {
    return createDateTime;
  }

  public void setCreateDateTime(String createDateTime) {
    this.createDateTime = createDateTime;
  }

  public String getQuestionnaire() {
    return questionnaire;
  }

  public void setQuestionnaire(String questionnaire) {
    this.questionnaire = questionnaire;
  }
}
