package com.torvinia.health.entity.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a Title string with a list of QuickAccessVo entries.
 */
public class QuickAccessContainerVo {
  String Title;
  /**
   * The list starts as an empty ArrayList, so getQuickAccessVoList returns a non-null list until a
   * setter replaces it; setQuickAccessVoList(null) brings null back.
   */
  List<QuickAccessVo> quickAccessVoList = new ArrayList<>();

  public String getTitle() {
    return Title;
  }

  public void setTitle(String title) {
    Title = title;
  }

  public List<QuickAccessVo> getQuickAccessVoList() {
    return quickAccessVoList;
  }

  public void setQuickAccessVoList(List<QuickAccessVo> quickAccessVoList) {
    this.quickAccessVoList = quickAccessVoList;
  }
}
