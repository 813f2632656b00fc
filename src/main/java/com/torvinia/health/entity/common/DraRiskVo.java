/*
 * Serializable data holder of six string fields, each with a getter and setter that stores the
 * value as given, with no parsing or validation.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object serialization; with no
 * declared serialVersionUID the runtime derives one from the class shape, so adding or removing
 * fields stops earlier serialized copies from reading back.
 */
public class DraRiskVo implements Serializable {
  private String draName;
  private String riskFlag;
  /**
   * riskMultiple is a String, not a number, so callers parse it themselves before any arithmetic.
   */
  private String riskMultiple;
  private String parameterCode;
  private String darResult;
  private String updateDate;

  public String getDraName() {
    return draName;
  }

  public void setDraName(String draName) {
    this.draName = draName;
  }

  public String getRiskFlag() {
    return riskFlag;
  }

  public void setRiskFlag(String riskFlag) {
    this.riskFlag = riskFlag;
  }

  public String getRiskMultiple() {
    return riskMultiple;
  }

  public void setRiskMultiple(String riskMultiple) {
    this.riskMultiple = riskMultiple;
  }

  public String getParameterCode() {
    return parameterCode;
  }

  public void setParameterCode(String parameterCode) {
    this.parameterCode = parameterCode;
  }

  public String getDarResult() {
    return darResult;
  }

  public void setDarResult(String darResult) {
    this.darResult = darResult;
  }

  public String getUpdateDate() {
    return updateDate;
  }

  public void setUpdateDate(String updateDate) {
    this.updateDate = updateDate;
  }
}
