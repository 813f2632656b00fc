/*
 * Holds one address record: int addr_id, user_id and def_addr plus seven non-null strings for
 * name, area, addr, zip, tel, mobile and stat. Values are stored as passed, with no trimming or
 * format check, and no member changes them afterwards. getAddrId, getArea and getName are the only
 * accessors, while equals, hashCode and toString walk all ten fields.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class AI_SHOPPING_ADDR_VO {
    public static final int $stable = 8;
    private String addr;
    private int addr_id;
    private String area;
    /**
     * def_addr is a plain int; nothing in this class restricts it to particular values or checks
     * it against a user's other addresses.
     */
    private int def_addr;
    private String mobile;
    private String name;
    private String stat;
    private String tel;
    private int user_id;
    private String zip;

    public AI_SHOPPING_ADDR_VO(int addr_id, int user_id, String name, String area, String addr, String zip, String tel, String mobile, int def_addr, String stat) {
        // All null checks run before any assignment, so a null string makes the constructor throw
        // before any field is set.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(area, "area");
        Intrinsics.checkNotNullParameter(addr, "addr");
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(tel, "tel");
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(stat, "stat");
        this.addr_id = addr_id;
        this.user_id = user_id;
        this.name = name;
        this.area = area;
        this.addr = addr;
        this.zip = zip;
        this.tel = tel;
        this.mobile = mobile;
        this.def_addr = def_addr;
        this.stat = stat;
    }

    public final int getAddrId() {
        return this.addr_id;
    }

    public final String getArea() {
        return this.area;
    }

    public final String getName() {
        return this.name;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AI_SHOPPING_ADDR_VO)) {
            return false;
        }
        AI_SHOPPING_ADDR_VO vo = (AI_SHOPPING_ADDR_VO) other;
        // Compares every field, so two records with the same addr_id but a changed zip or stat are
        // not equal, and they also hash differently.
        if (this.addr_id != vo.addr_id || this.user_id != vo.user_id || !Intrinsics.areEqual(this.name, vo.name) || !Intrinsics.areEqual(this.area, vo.area) || !Intrinsics.areEqual(this.addr, vo.addr) || !Intrinsics.areEqual(this.zip, vo.zip) || !Intrinsics.areEqual(this.tel, vo.tel) || !Intrinsics.areEqual(this.mobile, vo.mobile) || this.def_addr != vo.def_addr || !Intrinsics.areEqual(this.stat, vo.stat)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The strings are hashed without null branches because the constructor already rejected
        // null for each one.
        return (((((((((((((((((Integer.hashCode(this.addr_id) * 31) + Integer.hashCode(this.user_id)) * 31) + this.name.hashCode()) * 31) + this.area.hashCode()) * 31) + this.addr.hashCode()) * 31) + this.zip.hashCode()) * 31) + this.tel.hashCode()) * 31) + this.mobile.hashCode()) * 31) + Integer.hashCode(this.def_addr)) * 31) + this.stat.hashCode();
    }

    public String toString() {
        return "AI_SHOPPING_ADDR_VO(addr_id=" + this.addr_id + ", user_id=" + this.user_id + ", name=" + this.name + ", area=" + this.area + ", addr=" + this.addr + ", zip=" + this.zip + ", tel=" + this.tel + ", mobile=" + this.mobile + ", def_addr=" + this.def_addr + ", stat=" + this.stat + ")";
    }
}
