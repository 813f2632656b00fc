/*
 * Holds one province: its name, a code and a list of CITY_VO entries, rejecting null for any of
 * them at construction. Only the city list and the name have getters; the code is read only by
 * equals, hashCode and toString.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class REGION_VO {
    public static final int $stable = 8;
    private List<CITY_VO> cityList;
    private String province;
    private String provinceCode;

    /**
     * The list reference is kept as passed, so later changes the caller makes to that list show
     * through getCityList and alter equals and hashCode.
     */
    public REGION_VO(List<CITY_VO> cityList, String province, String provinceCode) {
        Intrinsics.checkNotNullParameter(cityList, "cityList");
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(provinceCode, "provinceCode");
        this.cityList = cityList;
        this.province = province;
        this.provinceCode = provinceCode;
    }

    public final List getCityList() {
        return this.cityList;
    }

    public final String getProvince() {
        return this.province;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof REGION_VO)) {
            return false;
        }
        REGION_VO vo = (REGION_VO) obj;
        // Cities are compared first, element by element in order through List.equals, then name
        // and code; the first mismatch ends the check.
        if (!Intrinsics.areEqual(this.cityList, vo.cityList)) {
            return false;
        }
        return Intrinsics.areEqual(this.province, vo.province) && Intrinsics.areEqual(this.provinceCode, vo.provinceCode);
    }

    @Override
    public int hashCode() {
        return (((this.cityList.hashCode() * 31) + this.province.hashCode()) * 31) + this.provinceCode.hashCode();
    }

    @Override
    public String toString() {
        return "REGION_VO(cityList=" + this.cityList + ", province=" + this.province + ", provinceCode=" + this.provinceCode + ")";
    }
}
