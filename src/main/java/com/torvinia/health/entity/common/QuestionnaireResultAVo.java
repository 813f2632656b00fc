/*
 * Serializable holder of four strings, questionnaireID, questionnaireResult, questionnaireDateTime
 * and questionnaireTitle, each passed through a getter and setter unchanged.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class QuestionnaireResultAVo implements Serializable {
  private String questionnaireID;
  private String questionnaireResult;
  /**
   * The date-time is kept as text with no format enforced, so sorting by it compares characters,
   * not times.
   */
  private String questionnaireDateTime;
  private String questionnaireTitle;

  public String getQuestionnaireID() {
    return questionnaireID;
  }

  public void setQuestionnaireID(String questionnaireID) {
    this.questionnaireID = questionnaireID;
  }

  public String getQuestionnaireResult() {
    return questionnaireResult;
  }

  public void setQuestionnaireResult(String questionnaireResult) {
    this.questionnaireResult = questionnaireResult;
  }

  public String getQuestionnaireDateTime() {
    return questionnaireDateTime;
  }

  public void setQuestionnaireDateTime(String questionnaireDateTime) {
    this.questionnaireDateTime = questionnaireDateTime;
  }

  public String getQuestionnaireTitle() {
    return questionnaireTitle;
  }

  public void setQuestionnaireTitle(String questionnaireTitle) {
    this.questionnaireTitle = questionnaireTitle;
  }
}
