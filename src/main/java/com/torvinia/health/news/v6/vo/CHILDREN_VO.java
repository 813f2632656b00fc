/*
 * Serializable category entry holding a list of CHILDREN_TAG_VO tags, plus an id, a name, a parent
 * id, a sort key, a delete marker and two boolean flags, isSelect and isHead. Accessors read and
 * write fields directly; the name setter is the only one that validates.
 */
package com.torvinia.health.news.v6.vo;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class CHILDREN_VO implements Serializable {

  public static final int $stable = 8;
  private String createDateTime;
  private int id;
  private int isDelete;
  private boolean isSelect;
  /**
   * Defaults to the empty string; setName passes the value to Intrinsics.checkNotNullParameter,
   * which throws on null, so the field keeps a non-null value through this class.
   */
  private String name = "";
  private int parentId;
  private int sort;
  private List<CHILDREN_TAG_VO> tags;
  private String updateDateTime;
  /**
   * Defaults to false; nothing in this class sets it from the other fields, so whoever builds the
   * list must mark the head entry explicitly.
   */
  private boolean isHead;

  public final String getCreateDateTime() {
    return this.createDateTime;
  }

  public final void setCreateDateTime(String createDateTime) {
    this.createDateTime = createDateTime;
  }

  public final List<CHILDREN_TAG_VO> getTags() {
    return this.tags;
  }

  public final void setTags(List<CHILDREN_TAG_VO> tags) {
    this.tags = tags;
  }

  public final int getId() {
    return this.id;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final int isDelete() {
    return this.isDelete;
  }

  public final void setDelete(int isDelete) {
    this.isDelete = isDelete;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    Intrinsics.checkNotNullParameter(name, "<set-?>");
    this.name = name;
  }

  public final int getParentId() {
    return this.parentId;
  }

  public final void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public final boolean isSelect() {
    return this.isSelect;
  }

  public final void setSelect(boolean isSelect) {
    this.isSelect = isSelect;
  }

  public final String getUpdateDateTime() {
    return this.updateDateTime;
  }

  public final void setUpdateDateTime(String updateDateTime) {
    this.updateDateTime = updateDateTime;
  }

  public final int getSort() {
    return this.sort;
  }

  public final void setSort(int sort) {
    this.sort = sort;
  }

  public final boolean isHead() {
    return this.isHead;
  }

  public final void setHead(boolean isHead) {
    this.isHead = isHead;
  }


}
