/*
 * Serializable holder of three strings, managementDate, managementDay and isChecked, each set and
 * read as given.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;

public class ManagementDateVo implements Serializable {
  private String managementDate;
  private String managementDay;
  /**
   * isChecked is text rather than a boolean, so callers compare its string value, and it is null
   * until set.
   */
  private String isChecked;

  public String getManagementDate() {
    return managementDate;
  }

  public void setManagementDate(String managementDate) {
    this.managementDate = managementDate;
  }

  public String getManagementDay() {
    return managementDay;
  }

  public void setManagementDay(String managementDay) {
    this.managementDay = managementDay;
  }

  public String getIsChecked() {
    return isChecked;
  }

  public void setIsChecked(String isChecked) {
    this.isChecked = isChecked;
  }
}
