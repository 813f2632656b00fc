/*
 * Data holder of seven int fields and three string fields, each with a getter and setter that
 * stores the value as given. The fields are package-private, so code in this package can also
 * write them without going through the setters.
 */
package com.torvinia.health.entity.common;

public class QuickAccessVo {
  int ID;
  int Sort;
  /**
   * parentID, Level, Sort and HomeSort are plain ints with no range checks; unset values read as
   * 0.
   */
  int parentID;
  String Name;
  String Img;
  /**
   * isShow and isHomeShow are ints rather than booleans, so callers compare them with numeric
   * values; both default to 0.
   */
  int isShow;
  int isHomeShow;
  int Level;
  int HomeSort;
  String UpdateDateTime;

  public String getImg() {
    return Img;
  }

  public void setImg(String img) {
    Img = img;
  }

  public int getHomeSort() {
    return HomeSort;
  }

  public void setHomeSort(int homeSort) {
    HomeSort = homeSort;
  }

  public int getSort() {
    return Sort;
  }

  public void setSort(int sort) {
    Sort = sort;
  }

  public int getIsHomeShow() {
    return isHomeShow;
  }

  public void setIsHomeShow(int isHomeShow) {
    this.isHomeShow = isHomeShow;
  }

  public int getLevel() {
    return Level;
  }

  public void setLevel(int level) {
    Level = level;
  }

  public int getID() {
    return ID;
  }

  public void setID(int ID) {
    this.ID = ID;
  }

  public String getUpdateDateTime() {
    return UpdateDateTime;
  }

  public void setUpdateDateTime(String updateDateTime) {
    UpdateDateTime = updateDateTime;
  }

  public int getParentID() {
    return parentID;
  }

  public void setParentID(int parentID) {
    this.parentID = parentID;
  }

  public String getName() {
    return Name;
  }

  public void setName(String name) {
    Name = name;
  }

  public int getIsShow() {
    return isShow;
  }

  public void setIsShow(int isShow) {
    this.isShow = isShow;
  }
}
