/*
 * Data holder with seventeen package-private string fields and two int fields, each readable
 * through a getter. Only OMIntroductionImg also has a setter, so the other fields are assigned by
 * direct field access, which package-private visibility allows from code in this package.
 */
package com.torvinia.health.entity.common;

public class MaterialDetailVO {
  String shiYanImg;
  String yuanLiaoImg;
  String ziZhiImg;
  String yanFaImg;
  String shareVideo;
  String categoryID;
  String productName;
  String smallImg;
  String OMIntroductionImg;
  String TMIntroductionImg;
  String OMIntroductionVideo;
  String TMIntroductionVideo;

  public String getOMIntroductionImg() {
    return OMIntroductionImg;
  }

  public void setOMIntroductionImg(String OMIntroductionImg) {
    this.OMIntroductionImg = OMIntroductionImg;
  }

  public String getCategoryID() {
    return categoryID;
  }

  public String getOMIntroductionVideo() {
    return OMIntroductionVideo;
  }

  public String getTMIntroductionImg() {
    return TMIntroductionImg;
  }

  public String getTMIntroductionVideo() {
    return TMIntroductionVideo;
  }

  /**
   * These fields are declared between methods but behave like the ones above: they are
   * package-private and have getters but no setters.
   */
  String createDateTime;
  String detailImg;
  String id;
  String shareImg;
  /**
   * isValid and sort are primitive ints, so unset values read as 0 rather than null.
   */
  int isValid;
  int sort;
  String updateDateTime;

  public String getCreateDateTime() {
    return createDateTime;
  }

  public String getDetailImg() {
    return detailImg;
  }

  public String getId() {
    return id;
  }

  public int getIsValid() {
    return isValid;
  }

  public String getProductName() {
    return productName;
  }

  public String getShareImg() {
    return shareImg;
  }

  public String getShareVideo() {
    return shareVideo;
  }

  public String getShiYanImg() {
    return shiYanImg;
  }

  public String getSmallImg() {
    return smallImg;
  }

  public int getSort() {
    return sort;
  }

  public String getUpdateDateTime() {
    return updateDateTime;
  }

  public String getYanFaImg() {
    return yanFaImg;
  }

  public String getYuanLiaoImg() {
    return yuanLiaoImg;
  }

  public String getZiZhiImg() {
    return ziZhiImg;
  }

}
