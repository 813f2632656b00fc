/*
 * Pairs a non-null key string with a non-null value string, and compares, hashes and prints
 * instances by both fields.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class KV_VO {
    public static final int $stable = 8;
    private String key;
    private String value;

    /**
     * A null key or value is rejected with an exception that names the parameter, so hashCode can
     * later call hashCode on both fields without hitting null.
     */
    public KV_VO(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KV_VO)) {
            return false;
        }
        KV_VO vo = (KV_VO) other;
        if (!Intrinsics.areEqual(key, vo.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(value, vo.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For key "a" (hash 97) and value "b" (hash 98) this gives 97 * 31 + 98 = 3105.
        return (key.hashCode() * 31) + value.hashCode();
    }

    @Override
    public String toString() {
        return "KV_VO(key=" + key + ", value=" + value + ")";
    }
}
