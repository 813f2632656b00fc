/*
 * Holds one product detail record: seventeen non-null strings plus the ints isValid and sort.
 * Values are fixed by the constructor and read through getters. equals, hashCode and toString walk
 * all nineteen fields in constructor order, which here matches the field declarations. The
 * constructor's null checks are what let hashCode call hashCode on each string without guards.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class MATERIAL_PRODUCT_DETAIL_VO {
    public static final int $stable = 8;
    /**
     * Field names keep their mixed capitalization, and getters mirror it, as getOMIntroductionImg
     * shows. Renaming a field means renaming its getter, its equals line, its hashCode term and
     * its toString label.
     */
    private String OMIntroductionImg;
    private String OMIntroductionVideo;
    private String TMIntroductionImg;
    private String TMIntroductionVideo;
    private String categoryID;
    private String createDateTime;
    private String detailImg;
    private String id;
    private int isValid;
    private String productName;
    private String shareImg;
    private String shareVideo;
    private String shiYanImg;
    private String smallImg;
    private int sort;
    private String updateDateTime;
    private String yanFaImg;
    private String yuanLiaoImg;
    private String ziZhiImg;

    /**
     * Nineteen positional parameters, seventeen of them String, so a swapped pair compiles without
     * complaint. isValid and sort are the only parameters not passed to Intrinsics.checkNotNullParameter, since they are
     * primitives.
     */
    public MATERIAL_PRODUCT_DETAIL_VO(String OMIntroductionImg, String OMIntroductionVideo, String TMIntroductionImg, String TMIntroductionVideo, String categoryID, String createDateTime, String detailImg, String id, int isValid, String productName, String shareImg, String shareVideo, String shiYanImg, String smallImg, int sort, String updateDateTime, String yanFaImg, String yuanLiaoImg, String ziZhiImg) {
        Intrinsics.checkNotNullParameter(OMIntroductionImg, "OMIntroductionImg");
        Intrinsics.checkNotNullParameter(OMIntroductionVideo, "OMIntroductionVideo");
        Intrinsics.checkNotNullParameter(TMIntroductionImg, "TMIntroductionImg");
        Intrinsics.checkNotNullParameter(TMIntroductionVideo, "TMIntroductionVideo");
        Intrinsics.checkNotNullParameter(categoryID, "categoryID");
        Intrinsics.checkNotNullParameter(createDateTime, "createDateTime");
        Intrinsics.checkNotNullParameter(detailImg, "detailImg");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(shareImg, "shareImg");
        Intrinsics.checkNotNullParameter(shareVideo, "shareVideo");
        Intrinsics.checkNotNullParameter(shiYanImg, "shiYanImg");
        Intrinsics.checkNotNullParameter(smallImg, "smallImg");
        Intrinsics.checkNotNullParameter(updateDateTime, "updateDateTime");
        Intrinsics.checkNotNullParameter(yanFaImg, "yanFaImg");
        Intrinsics.checkNotNullParameter(yuanLiaoImg, "yuanLiaoImg");
        Intrinsics.checkNotNullParameter(ziZhiImg, "ziZhiImg");
        // All seventeen checks run before the first assignment, so a null argument throws before
        // any field is set and no half-built object is returned.
        this.OMIntroductionImg = OMIntroductionImg;
        this.OMIntroductionVideo = OMIntroductionVideo;
        this.TMIntroductionImg = TMIntroductionImg;
        this.TMIntroductionVideo = TMIntroductionVideo;
        this.categoryID = categoryID;
        this.createDateTime = createDateTime;
        this.detailImg = detailImg;
        this.id = id;
        // isValid and sort are stored exactly as passed; no range is enforced here, so negatives
        // or any other int are accepted.
        this.isValid = isValid;
        this.productName = productName;
        this.shareImg = shareImg;
        this.shareVideo = shareVideo;
        this.shiYanImg = shiYanImg;
        this.smallImg = smallImg;
        this.sort = sort;
        this.updateDateTime = updateDateTime;
        this.yanFaImg = yanFaImg;
        this.yuanLiaoImg = yuanLiaoImg;
        this.ziZhiImg = ziZhiImg;
    }

    /**
     * Getters hand back the stored references, and the class has no setters, so each value stays
     * as the constructor left it.
     */
    public final String getDetailImg() {
        return this.detailImg;
    }

    public final String getOMIntroductionImg() {
        return this.OMIntroductionImg;
    }

    public final String getOMIntroductionVideo() {
        return this.OMIntroductionVideo;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getShareImg() {
        return this.shareImg;
    }

    @Override
    public boolean equals(Object other) {
        // An object compared with itself returns true at once, which skips nineteen comparisons.
        if (this == other) {
            return true;
        }
        // instanceof is false for null as well as for other classes, so equals(null) returns false
        // without a separate check.
        if (!(other instanceof MATERIAL_PRODUCT_DETAIL_VO)) {
            return false;
        }
        MATERIAL_PRODUCT_DETAIL_VO vo = (MATERIAL_PRODUCT_DETAIL_VO) other;
        // Fields are checked in constructor order. The two ints, isValid and sort, are compared
        // with != directly and every other field through Intrinsics.areEqual. A new field must be added here and
        // in hashCode at the same position.
        if (!Intrinsics.areEqual(this.OMIntroductionImg, vo.OMIntroductionImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.OMIntroductionVideo, vo.OMIntroductionVideo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.TMIntroductionImg, vo.TMIntroductionImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.TMIntroductionVideo, vo.TMIntroductionVideo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryID, vo.categoryID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createDateTime, vo.createDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detailImg, vo.detailImg)) {
            return false;
        }
        // id is a String here, unlike the int id in MATERIAL_PRODUCT_VO, so it goes through
        // Intrinsics.areEqual and "07" does not equal "7".
        if (!Intrinsics.areEqual(this.id, vo.id)) {
            return false;
        }
        if (this.isValid != vo.isValid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productName, vo.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shareImg, vo.shareImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shareVideo, vo.shareVideo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shiYanImg, vo.shiYanImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smallImg, vo.smallImg)) {
            return false;
        }
        if (this.sort != vo.sort) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateDateTime, vo.updateDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.yanFaImg, vo.yanFaImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.yuanLiaoImg, vo.yuanLiaoImg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ziZhiImg, vo.ziZhiImg)) {
            return false;
        }
        // Reached only after all nineteen comparisons pass, and hashCode reads the same fields, so
        // equal objects always get equal hash codes.
        return true;
    }

    public final String getShareVideo() {
        return this.shareVideo;
    }

    public final String getShiYanImg() {
        return this.shiYanImg;
    }

    public final String getTMIntroductionImg() {
        return this.TMIntroductionImg;
    }

    @Override
    public int hashCode() {
        // Folds nineteen terms with multiplier 31 in constructor order, using Integer.hashCode
        // (the int itself) for isValid and sort. ziZhiImg is added last with weight 1, so changing
        // only ziZhiImg from "b" (98) to "c" (99) raises the hash by exactly 1. Intermediate
        // products overflow and wrap silently in int arithmetic.
        return (((((((((((((((((((((((((((((((((((this.OMIntroductionImg.hashCode() * 31) + this.OMIntroductionVideo.hashCode()) * 31) + this.TMIntroductionImg.hashCode()) * 31) + this.TMIntroductionVideo.hashCode()) * 31) + this.categoryID.hashCode()) * 31) + this.createDateTime.hashCode()) * 31) + this.detailImg.hashCode()) * 31) + this.id.hashCode()) * 31) + Integer.hashCode(this.isValid)) * 31) + this.productName.hashCode()) * 31) + this.shareImg.hashCode()) * 31) + this.shareVideo.hashCode()) * 31) + this.shiYanImg.hashCode()) * 31) + this.smallImg.hashCode()) * 31) + Integer.hashCode(this.sort)) * 31) + this.updateDateTime.hashCode()) * 31) + this.yanFaImg.hashCode()) * 31) + this.yuanLiaoImg.hashCode()) * 31) + this.ziZhiImg.hashCode();
    }

    public final String getTMIntroductionVideo() {
        return this.TMIntroductionVideo;
    }

    public final String getYanFaImg() {
        return this.yanFaImg;
    }

    public final String getYuanLiaoImg() {
        return this.yuanLiaoImg;
    }

    public final String getZiZhiImg() {
        return this.ziZhiImg;
    }

    @Override
    public String toString() {
        // Prints all nineteen fields as name=value pairs in constructor order, with the ints in
        // decimal, for example isValid=1, sort=3.
        return "MATERIAL_PRODUCT_DETAIL_VO(OMIntroductionImg=" + this.OMIntroductionImg + ", OMIntroductionVideo=" + this.OMIntroductionVideo + ", TMIntroductionImg=" + this.TMIntroductionImg + ", TMIntroductionVideo=" + this.TMIntroductionVideo + ", categoryID=" + this.categoryID + ", createDateTime=" + this.createDateTime + ", detailImg=" + this.detailImg + ", id=" + this.id + ", isValid=" + this.isValid + ", productName=" + this.productName + ", shareImg=" + this.shareImg + ", shareVideo=" + this.shareVideo + ", shiYanImg=" + this.shiYanImg + ", smallImg=" + this.smallImg + ", sort=" + this.sort + ", updateDateTime=" + this.updateDateTime + ", yanFaImg=" + this.yanFaImg + ", yuanLiaoImg=" + this.yuanLiaoImg + ", ziZhiImg=" + this.ziZhiImg + ")";
    }
}
