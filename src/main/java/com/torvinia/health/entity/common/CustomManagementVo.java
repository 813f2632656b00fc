/*
 * Holds two nested objects, a ManagementSuishenVo and a ManagementWuzangVo, through plain getters
 * and setters; either one stays null until it is set.
 */
package com.torvinia.health.entity.common;

public class CustomManagementVo {
  private ManagementSuishenVo suishen;
  private ManagementWuzangVo wuzang;

  public ManagementSuishenVo getSuishen() {
    return suishen;
  }

  public void setSuishen(ManagementSuishenVo suishen) {
    this.suishen = suishen;
  }

  public ManagementWuzangVo getWuzang() {
    return wuzang;
  }

  public void setWuzang(ManagementWuzangVo wuzang) {
    this.wuzang = wuzang;
  }
}
