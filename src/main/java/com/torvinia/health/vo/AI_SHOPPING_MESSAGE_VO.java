/*
 * Models one shopping chat message: an int msg_type, non-null thinking and content strings, a
 * non-null list of AI_SHOPPING_ADDR_VO and a showCopyBtn flag. The five-argument constructor
 * checks and stores the values, and the mask constructor supplies a fresh empty list when addrs is
 * left out. copy$default resolves masked fields from a source and then hands off to copy, which
 * checks for nulls again and builds a new instance. equals, hashCode and toString include the
 * address list, so its contents affect all three.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AI_SHOPPING_MESSAGE_VO {
    public static final int $stable = 8;
    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show up
     * in this message's hashCode and equality.
     */
    private List<AI_SHOPPING_ADDR_VO> addrs;
    private String content;
    private int msg_type;
    private boolean showCopyBtn;
    private String thinking;

    // Bit 8 of mask makes addrs default to a new empty list.
    public AI_SHOPPING_MESSAGE_VO(int msgType, String thinking, String content, List addrs, boolean showCopyBtn, int mask, DefaultConstructorMarker marker) {
        // A new ArrayList is created on each call, so messages built this way never share that
        // default list.
        this(msgType, thinking, content, (mask & 8) != 0 ? new ArrayList() : addrs, showCopyBtn);
    }

    // Each set bit in mask keeps the source's value for the matching field instead of the given argument.
    public static AI_SHOPPING_MESSAGE_VO copy$default(AI_SHOPPING_MESSAGE_VO source, int msgType, String thinking, String content, List addrs, boolean showCopyBtn, int mask, Object marker) {
        // Bits follow parameter order: 1 msgType, 2 thinking, 4 content, 8 addrs, 16 showCopyBtn.
        // For mask 6 the copy keeps source's thinking and content and takes msgType, addrs and
        // showCopyBtn from the arguments.
        if ((mask & 1) != 0) {
            msgType = source.msg_type;
        }
        if ((mask & 2) != 0) {
            thinking = source.thinking;
        }
        String resolvedThinking = thinking;
        if ((mask & 4) != 0) {
            content = source.content;
        }
        String resolvedContent = content;
        if ((mask & 8) != 0) {
            // Taking addrs from source passes the same List object, so the copy and the source
            // share one list.
            addrs = source.addrs;
        }
        List resolvedAddrs = addrs;
        if ((mask & 16) != 0) {
            showCopyBtn = source.showCopyBtn;
        }
        return source.copy(msgType, resolvedThinking, resolvedContent, resolvedAddrs, showCopyBtn);
    }

    public final AI_SHOPPING_MESSAGE_VO copy(int msgType, String thinking, String content, List<AI_SHOPPING_ADDR_VO> addrs, boolean showCopyBtn) {
        Intrinsics.checkNotNullParameter(thinking, "thinking");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(addrs, "addrs");
        return new AI_SHOPPING_MESSAGE_VO(msgType, thinking, content, addrs, showCopyBtn);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AI_SHOPPING_MESSAGE_VO)) {
            return false;
        }
        AI_SHOPPING_MESSAGE_VO vo = (AI_SHOPPING_MESSAGE_VO) other;
        // Address lists compare with List.equals, element by element through
        // AI_SHOPPING_ADDR_VO.equals, so element order matters.
        if (this.msg_type != vo.msg_type || !Intrinsics.areEqual(this.thinking, vo.thinking) || !Intrinsics.areEqual(this.content, vo.content) || !Intrinsics.areEqual(this.addrs, vo.addrs) || this.showCopyBtn != vo.showCopyBtn) {
            return false;
        }
        return true;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getMsgType() {
        return this.msg_type;
    }

    public final String getThinking() {
        return this.thinking;
    }

    public int hashCode() {
        int hashCode = ((((((Integer.hashCode(this.msg_type) * 31) + this.thinking.hashCode()) * 31) + this.content.hashCode()) * 31) + this.addrs.hashCode()) * 31;
        boolean showCopy = this.showCopyBtn;
        if (showCopy) {
            showCopy = true;
        }
        return hashCode + (showCopy ? 1 : 0);
    }

    public final boolean isShowCopyBtn() {
        return this.showCopyBtn;
    }

    public String toString() {
        return "AI_SHOPPING_MESSAGE_VO(msg_type=" + this.msg_type + ", thinking=" + this.thinking + ", content=" + this.content + ", addrs=" + this.addrs + ", showCopyBtn=" + this.showCopyBtn + ")";
    }

    public AI_SHOPPING_MESSAGE_VO(int msgType, String thinking, String content, List<AI_SHOPPING_ADDR_VO> addrs, boolean showCopyBtn) {
        Intrinsics.checkNotNullParameter(thinking, "thinking");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(addrs, "addrs");
        this.msg_type = msgType;
        this.thinking = thinking;
        this.content = content;
        this.addrs = addrs;
        this.showCopyBtn = showCopyBtn;
    }
}
