/*
 * Holds one streamed message event: an int msgId, a long time, and non-null role, content,
 * reasoningContent and sessionId strings. Values are stored as given and no member changes them
 * afterwards. Getters here cover content, reasoningContent and sessionId, while equals, hashCode
 * and toString use all six fields.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class AI_SSE_VO {
    public static final int $stable = 8;
    private String content;
    private int msgId;
    private String reasoningContent;
    private String role;
    private String sessionId;
    /**
     * time is a long with no unit or range check in this class, and it takes part in equality as
     * an exact value.
     */
    private long time;

    /**
     * The four string checks all run before any assignment, so a null among them makes the
     * constructor throw before any field is set.
     */
    public AI_SSE_VO(int msgId, String role, String content, String reasoningContent, long time, String sessionId) {
        Intrinsics.checkNotNullParameter(role, "role");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(reasoningContent, "reasoningContent");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.msgId = msgId;
        this.role = role;
        this.content = content;
        this.reasoningContent = reasoningContent;
        this.time = time;
        this.sessionId = sessionId;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getReasoningContent() {
        return this.reasoningContent;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AI_SSE_VO)) {
            return false;
        }
        AI_SSE_VO vo = (AI_SSE_VO) other;
        if (this.msgId != vo.msgId || !Intrinsics.areEqual(this.role, vo.role) || !Intrinsics.areEqual(this.content, vo.content) || !Intrinsics.areEqual(this.reasoningContent, vo.reasoningContent) || this.time != vo.time || !Intrinsics.areEqual(this.sessionId, vo.sessionId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Long.hashCode folds the 64-bit time into an int by XOR of its high and low 32-bit
        // halves, so a time of 5 contributes 5 before the final multiply-and-add with sessionId.
        return (((((((((Integer.hashCode(this.msgId) * 31) + this.role.hashCode()) * 31) + this.content.hashCode()) * 31) + this.reasoningContent.hashCode()) * 31) + Long.hashCode(this.time)) * 31) + this.sessionId.hashCode();
    }

    public String toString() {
        return "AI_SSE_VO(msgId=" + this.msgId + ", role=" + this.role + ", content=" + this.content + ", reasoningContent=" + this.reasoningContent + ", time=" + this.time + ", sessionId=" + this.sessionId + ")";
    }
}
