/*
 * Groups two string lists, fangan and fangfa, with a list of ManagementTuliVo; the setters store
 * the caller's list reference, so later changes to that list show through the getters.
 */
package com.torvinia.health.entity.common;

import java.util.List;

public class ManagementSuishenVo {
  private List<String> fangan;
  private List<String> fangfa;
  private List<ManagementTuliVo> tuli;

  public List<String> getFangan() {
    return fangan;
  }

  public void setFangan(List<String> fangan) {
    this.fangan = fangan;
  }

  public List<String> getFangfa() {
    return fangfa;
  }

  public void setFangfa(List<String> fangfa) {
    this.fangfa = fangfa;
  }

  public List<ManagementTuliVo> getTuli() {
    return tuli;
  }

  public void setTuli(List<ManagementTuliVo> tuli) {
    this.tuli = tuli;
  }
}
