/*
 * Describes the content of one day of a management plan: title, subtitle, day number and two lists
 * of child objects, the detail items and the check reminders. It is serializable, so the element
 * types must be serializable too when an instance is serialized with non-empty lists.
 */
package com.torvinia.health.entity.common;

import java.io.Serializable;
import java.util.List;

public class UsrManagementContentVo implements Serializable {

  private String managementID;// 管理方案ID
  private String contentTitle;// 内容标题
  private String contentSubTitle;// 内容副标题
  private String managementDay;// 第N天
  /**
   * Both lists start null. The setters store the given list reference, so callers must check for
   * null, and changes made through a getter alter this object's list.
   */
  private List<UsrManagementContentDetailVo> detailList;// 具体内容
  private List<UsrManagementContentCheckVo> checkList;// 达标提醒

  public String getManagementID() {
    return managementID;
  }

  public void setManagementID(String managementID) {
    this.managementID = managementID;
  }

  public String getContentTitle() {
    return contentTitle;
  }

  public void setContentTitle(String contentTitle) {
    this.contentTitle = contentTitle;
  }

  public String getContentSubTitle() {
    return contentSubTitle;
  }

  public void setContentSubTitle(String contentSubTitle) {
    this.contentSubTitle = contentSubTitle;
  }

  public String getManagementDay() {
    return managementDay;
  }

  public void setManagementDay(String managementDay) {
    this.managementDay = managementDay;
  }

  public List<UsrManagementContentDetailVo> getDetailList() {
    return detailList;
  }

  public void setDetailList(List<UsrManagementContentDetailVo> detailList) {
    this.detailList = detailList;
  }

  public List<UsrManagementContentCheckVo> getCheckList() {
    return checkList;
  }

  public void setCheckList(List<UsrManagementContentCheckVo> checkList) {
    this.checkList = checkList;
  }

}
