/*
 * Holds one feedback history row made of three non-null strings: advice type, content and time. It
 * offers value-style equals, hashCode and toString.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class FEEDBACK_HISTORY_VO {
    public static final int $stable = 8;
    private String adviceType;
    private String content;
    private String time;

    /**
     * All three checks run before the assignments, so a null argument throws with nothing stored.
     */
    public FEEDBACK_HISTORY_VO(String adviceType, String content, String time) {
        super();
        Intrinsics.checkNotNullParameter(adviceType, "adviceType");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(time, "time");
        this.adviceType = adviceType;
        this.content = content;
        this.time = time;
    }

    public final String getAdviceType() {
        return this.adviceType;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTime() {
        return this.time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FEEDBACK_HISTORY_VO)) {
            return false;
        }
        FEEDBACK_HISTORY_VO vo = (FEEDBACK_HISTORY_VO) other;
        if (!Intrinsics.areEqual(this.adviceType, vo.adviceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, vo.content)) {
            return false;
        }
        return Intrinsics.areEqual(this.time, vo.time);
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as ((adviceType * 31) + content) * 31 + time. For example,
        // strings hashing to 97, 98 and 99 give (3007 + 98) * 31 + 99 = 96354.
        return ((this.adviceType.hashCode() * 31) + this.content.hashCode()) * 31 + this.time.hashCode();
    }

    @Override
    public String toString() {
        return "FEEDBACK_HISTORY_VO(adviceType=" + this.adviceType + ", content=" + this.content + ", time=" + this.time + ")";
    }
}
