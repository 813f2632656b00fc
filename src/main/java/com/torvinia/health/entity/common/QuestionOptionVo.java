/*
 * Pairs two strings, oId and qOption, behind getters and setters whose names keep each field's
 * lowercase first letter.
 */
package com.torvinia.health.entity.common;

public class QuestionOptionVo {
  private String oId;
  private String qOption;

  public String getoId() {
    return oId;
  }

  public void setoId(String oId) {
    this.oId = oId;
  }

  public String getqOption() {
    return qOption;
  }

  public void setqOption(String qOption) {
    this.qOption = qOption;
  }
}
