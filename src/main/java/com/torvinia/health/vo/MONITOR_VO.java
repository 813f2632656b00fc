/*
 * Carries five strings: code, data, memo, name and notif. The first four must be non-null, but
 * notif may be null. Getters expose code, data and memo. equals, hashCode and toString all handle
 * a null notif explicitly, so an instance without one still compares, hashes and prints without
 * throwing.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class MONITOR_VO {
    public static final int $stable = 8;
    private String code;
    private String data;
    private String memo;
    private String name;
    private String notif;

    /**
     * notif is the one argument not passed to checkNotNullParameter, so a null is accepted and
     * stored.
     */
    public MONITOR_VO(String code, String data, String memo, String name, String notif) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(memo, "memo");
        Intrinsics.checkNotNullParameter(name, "name");
        this.code = code;
        this.data = data;
        this.memo = memo;
        this.name = name;
        this.notif = notif;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MONITOR_VO)) {
            return false;
        }
        MONITOR_VO vo = (MONITOR_VO) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two instances whose notif fields are
        // both null are equal if the other four fields match.
        return Intrinsics.areEqual(this.code, vo.code) && Intrinsics.areEqual(this.data, vo.data) && Intrinsics.areEqual(this.memo, vo.memo) && Intrinsics.areEqual(this.name, vo.name) && Intrinsics.areEqual(this.notif, vo.notif);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getData() {
        return this.data;
    }

    public final String getMemo() {
        return this.memo;
    }

    public int hashCode() {
        int hashCode = ((((((this.code.hashCode() * 31) + this.data.hashCode()) * 31) + this.memo.hashCode()) * 31) + this.name.hashCode()) * 31;
        String notif = this.notif;
        // A null notif adds 0 to the running hash, so a null never causes a NullPointerException
        // here.
        return hashCode + (notif == null ? 0 : notif.hashCode());
    }

    public String toString() {
        // A null notif appears as the text null, because string concatenation converts it that
        // way; values are inserted unquoted.
        return "MONITOR_VO(code=" + this.code + ", data=" + this.data + ", memo=" + this.memo + ", name=" + this.name + ", notif=" + this.notif + ")";
    }
}
