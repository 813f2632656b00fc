/*
 * Holds a short product entry of an int id and two non-null strings, productName and smallImg, and
 * compares, hashes and prints it by all three.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class MATERIAL_PRODUCT_VO {
    public static final int $stable = 8;
    private int id;
    private String productName;
    private String smallImg;

    /**
     * Only the two strings are null-checked; the int id accepts any value, including 0 and
     * negatives.
     */
    public MATERIAL_PRODUCT_VO(int id, String productName, String smallImg) {
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(smallImg, "smallImg");
        this.id = id;
        this.productName = productName;
        this.smallImg = smallImg;
    }

    public final int getId() {
        return this.id;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getSmallImg() {
        return this.smallImg;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MATERIAL_PRODUCT_VO)) {
            return false;
        }
        MATERIAL_PRODUCT_VO vo = (MATERIAL_PRODUCT_VO) other;
        // id is an int here and compared with !=, while the two strings go through
        // Intrinsics.areEqual.
        if (this.id != vo.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.productName, vo.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smallImg, vo.smallImg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For id 1, productName "a" (97) and smallImg "b" (98), this gives (1 * 31 + 97) * 31 + 98
        // = 128 * 31 + 98 = 4066.
        return (((Integer.hashCode(this.id) * 31) + this.productName.hashCode()) * 31) + this.smallImg.hashCode();
    }

    @Override
    public String toString() {
        return "MATERIAL_PRODUCT_VO(id=" + this.id + ", productName=" + this.productName + ", smallImg=" + this.smallImg + ")";
    }
}
