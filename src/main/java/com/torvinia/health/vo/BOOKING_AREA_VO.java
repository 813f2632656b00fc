/*
 * Carries one bookable area as seven non-null strings, among them address, code, id, contact phone
 * and name. They are fixed at construction, and only address, id and name have getters. Equality,
 * hashing and the string form each cover all seven fields.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class BOOKING_AREA_VO {
    // 地址
    private String address;
    // 编码
    private String code;
    // 描述
    private String description;
    // 头像
    private String header;
    // id
    private String id;
    // 电话
    private String mobile;
    // 名称
    private String name;

    /**
     * A null argument throws before any assignment. Since there are no setters, every field stays
     * non-null for the life of the object, which hashCode depends on.
     */
    public BOOKING_AREA_VO(String address, String code, String description, String header, String id, String mobile, String name) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(header, "header");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(name, "name");
        this.address = address;
        this.code = code;
        this.description = description;
        this.header = header;
        this.id = id;
        this.mobile = mobile;
        this.name = name;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Two areas are equal only when all seven strings match, including code, description, header
     * and mobile, which have no getters; sharing an id alone is not enough.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BOOKING_AREA_VO)) {
            return false;
        }
        BOOKING_AREA_VO vo = (BOOKING_AREA_VO) other;
        if (!Intrinsics.areEqual(this.address, vo.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, vo.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, vo.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.header, vo.header)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, vo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mobile, vo.mobile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, vo.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the seven string hashes in field order, multiplying by 31 before each addition.
        // The address hash ends up scaled by 31 to the sixth power, so two areas differing only in
        // address differ by that hash difference times 31^6, wrapped to int.
        return (((((((((((this.address.hashCode() * 31) + this.code.hashCode()) * 31) + this.description.hashCode()) * 31) + this.header.hashCode()) * 31) + this.id.hashCode()) * 31) + this.mobile.hashCode()) * 31) + this.name.hashCode();
    }

    @Override
    public String toString() {
        return "BOOKING_AREA_VO(address=" + this.address + ", code=" + this.code + ", description=" + this.description + ", header=" + this.header + ", id=" + this.id + ", mobile=" + this.mobile + ", name=" + this.name + ')';
    }

    public static final int $stable = 8;
}
