/*
 * Pairs a city code with a city name, both required to be non-null and set only in the
 * constructor; only the name has a getter.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class CITY_VO {
    // 城市码
    private String cityCode;
    // 城市名称
    private String cityName;

    public CITY_VO(String cityCode, String cityName) {
        Intrinsics.checkNotNullParameter(cityCode, "cityCode");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public final String getCityName() {
        return this.cityName;
    }

    /**
     * Both code and name must match, so two entries with the same name but different codes are
     * unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CITY_VO)) {
            return false;
        }
        CITY_VO vo = (CITY_VO) other;
        if (!Intrinsics.areEqual(this.cityCode, vo.cityCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cityName, vo.cityName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: code "a" and name "b" give 97 * 31 + 98 = 3105, while swapping them gives 98 *
        // 31 + 97 = 3135, so field order matters.
        return (this.cityCode.hashCode() * 31) + this.cityName.hashCode();
    }

    @Override
    public String toString() {
        return "CITY_VO(cityCode=" + this.cityCode + ", cityName=" + this.cityName + ')';
    }

    public static final int $stable = 8;
}
