/*
 * Wraps a single raw, untyped List, so element types go unchecked at compile time.
 */
package com.torvinia.health.entity.common;

import java.util.List;

public class Lists {
  List list;

  public List getList() {
    return list;
  }

  public void setList(List list) {
    this.list = list;
  }
}
