/*
 * Holds four strings, code, data, memo and name, and the constructor rejects a null for any of
 * them. Only code and data have getters. equals, hashCode and toString all use the same four
 * fields.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class NORMAL_VO {
    public static final int $stable = 8;
    private String code;
    private String data;
    private String memo;
    private String name;

    public NORMAL_VO(String code, String data, String memo, String name) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(memo, "memo");
        Intrinsics.checkNotNullParameter(name, "name");
        this.code = code;
        this.data = data;
        this.memo = memo;
        this.name = name;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NORMAL_VO)) {
            return false;
        }
        NORMAL_VO vo = (NORMAL_VO) obj;
        // instanceof is false for a null obj, so equals(null) returns false before any field is
        // read.
        return Intrinsics.areEqual(this.code, vo.code) && Intrinsics.areEqual(this.data, vo.data) && Intrinsics.areEqual(this.memo, vo.memo) && Intrinsics.areEqual(this.name, vo.name);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getData() {
        return this.data;
    }

    public int hashCode() {
        // For example, with all four fields "a" (hash 97) the fold gives ((97*31+97)*31+97)*31+97
        // = 2,986,048; because of the multiplier 31, field order matters.
        return (((((this.code.hashCode() * 31) + this.data.hashCode()) * 31) + this.memo.hashCode()) * 31) + this.name.hashCode();
    }

    public String toString() {
        return "NORMAL_VO(code=" + this.code + ", data=" + this.data + ", memo=" + this.memo + ", name=" + this.name + ")";
    }
}
