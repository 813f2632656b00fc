/*
 * Holds one message as an int mode plus six payload references, each of its own AI_MESSAGE_* send
 * or receive type. The constructor stores all seven values as given, with no null checks, and no
 * member changes them afterwards. To get a variant, call copy, or copy$default when only some
 * fields should differ. equals, hashCode and toString walk the fields in the constructor's order,
 * mode first. Two instances are equal exactly when mode matches and each payload pair is either
 * both null or equal.
 */
package com.torvinia.health.vo;

import kotlin.jvm.internal.Intrinsics;

public final class AI_MESSAGE_VO {
    public static final int $stable = 8;
    /**
     * Each payload field may be null, and equals and hashCode treat null as a value of its own
     * rather than failing on it.
     */
    private AI_MESSAGE_CHAT_BD_RECEIVE_VO chatBdReceive;
    private AI_MESSAGE_CHAT_BD_SEND_VO chatBdSend;
    private AI_MESSAGE_CHAT_DS_RECEIVE_VO chatDsReceive;
    private AI_MESSAGE_CHAT_DS_SEND_VO chatDsSend;
    private AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO knowledgeIndexReceive;
    private AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO knowledgeIndexSend;
    /**
     * mode accepts any int; nothing in this class limits its range or ties it to which payloads
     * are set.
     */
    private int mode;

    // Each set bit in mask keeps the source's value for the matching field instead of the given argument.
    public static AI_MESSAGE_VO copy$default(AI_MESSAGE_VO source, int mode, AI_MESSAGE_CHAT_DS_SEND_VO chatDsSend, AI_MESSAGE_CHAT_DS_RECEIVE_VO chatDsReceive, AI_MESSAGE_CHAT_BD_SEND_VO chatBdSend, AI_MESSAGE_CHAT_BD_RECEIVE_VO chatBdReceive, AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO knowledgeIndexSend, AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO knowledgeIndexReceive, int mask, Object marker) {
        // Bits follow the constructor's parameter order: 1 mode, 2 chatDsSend, 4 chatDsReceive, 8
        // chatBdSend, 16 chatBdReceive, 32 knowledgeIndexSend, 64 knowledgeIndexReceive. For mask
        // 5 (1 | 4) the result takes mode and chatDsReceive from source and the other five fields
        // from the arguments. Mask 0 uses every argument, and mask 127 reproduces source.
        if ((mask & 1) != 0) {
            mode = source.mode;
        }
        if ((mask & 2) != 0) {
            chatDsSend = source.chatDsSend;
        }
        AI_MESSAGE_CHAT_DS_SEND_VO resolvedChatDsSend = chatDsSend;
        if ((mask & 4) != 0) {
            chatDsReceive = source.chatDsReceive;
        }
        AI_MESSAGE_CHAT_DS_RECEIVE_VO resolvedChatDsReceive = chatDsReceive;
        if ((mask & 8) != 0) {
            chatBdSend = source.chatBdSend;
        }
        AI_MESSAGE_CHAT_BD_SEND_VO resolvedChatBdSend = chatBdSend;
        if ((mask & 16) != 0) {
            chatBdReceive = source.chatBdReceive;
        }
        AI_MESSAGE_CHAT_BD_RECEIVE_VO resolvedChatBdReceive = chatBdReceive;
        if ((mask & 32) != 0) {
            knowledgeIndexSend = source.knowledgeIndexSend;
        }
        AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO resolvedKnowledgeIndexSend = knowledgeIndexSend;
        if ((mask & 64) != 0) {
            knowledgeIndexReceive = source.knowledgeIndexReceive;
        }
        // Payload references pass on unchanged, so any field taken from source leaves the new
        // instance sharing that same payload object with source.
        return source.copy(mode, resolvedChatDsSend, resolvedChatDsReceive, resolvedChatBdSend, resolvedChatBdReceive, resolvedKnowledgeIndexSend, knowledgeIndexReceive);
    }

    /**
     * Builds a new instance from all seven arguments without reading this instance's fields, so
     * pass this instance's getter values for any field that should stay.
     */
    public final AI_MESSAGE_VO copy(int mode, AI_MESSAGE_CHAT_DS_SEND_VO chatDsSend, AI_MESSAGE_CHAT_DS_RECEIVE_VO chatDsReceive, AI_MESSAGE_CHAT_BD_SEND_VO chatBdSend, AI_MESSAGE_CHAT_BD_RECEIVE_VO chatBdReceive, AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO knowledgeIndexSend, AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO knowledgeIndexReceive) {
        return new AI_MESSAGE_VO(mode, chatDsSend, chatDsReceive, chatBdSend, chatBdReceive, knowledgeIndexSend, knowledgeIndexReceive);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Because the class is final, instanceof admits only this exact type and yields false for
        // null, which keeps equals symmetric.
        if (!(other instanceof AI_MESSAGE_VO)) {
            return false;
        }
        AI_MESSAGE_VO vo = (AI_MESSAGE_VO) other;
        // Intrinsics.areEqual is null-safe: two nulls match, one null does not, and otherwise the
        // payload's own equals decides.
        if (this.mode != vo.mode || !Intrinsics.areEqual(this.chatDsSend, vo.chatDsSend) || !Intrinsics.areEqual(this.chatDsReceive, vo.chatDsReceive) || !Intrinsics.areEqual(this.chatBdSend, vo.chatBdSend) || !Intrinsics.areEqual(this.chatBdReceive, vo.chatBdReceive) || !Intrinsics.areEqual(this.knowledgeIndexSend, vo.knowledgeIndexSend) || !Intrinsics.areEqual(this.knowledgeIndexReceive, vo.knowledgeIndexReceive)) {
            return false;
        }
        return true;
    }

    public final AI_MESSAGE_CHAT_BD_RECEIVE_VO getChatBdReceive() {
        return this.chatBdReceive;
    }

    public final AI_MESSAGE_CHAT_BD_SEND_VO getChatBdSend() {
        return this.chatBdSend;
    }

    public final AI_MESSAGE_CHAT_DS_RECEIVE_VO getChatDsReceive() {
        return this.chatDsReceive;
    }

    public final AI_MESSAGE_CHAT_DS_SEND_VO getChatDsSend() {
        return this.chatDsSend;
    }

    public final AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO getKnowledgeIndexReceive() {
        return this.knowledgeIndexReceive;
    }

    public final AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO getKnowledgeIndexSend() {
        return this.knowledgeIndexSend;
    }

    public final int getMode() {
        return this.mode;
    }

    public int hashCode() {
        // Multiplies by 31 and adds each field in constructor order, with a null payload adding 0.
        // With mode 1 and every payload null, the steps give 31, 961, 29791, 923521, 28629151 and
        // 887503681, and that last value is the result. Larger values overflow and wrap silently
        // in int arithmetic.
        int modeHash = Integer.hashCode(this.mode) * 31;
        AI_MESSAGE_CHAT_DS_SEND_VO dsSend = this.chatDsSend;
        int indexReceiveHash = 0;
        int withDsSend = (modeHash + (dsSend == null ? 0 : dsSend.hashCode())) * 31;
        AI_MESSAGE_CHAT_DS_RECEIVE_VO dsReceive = this.chatDsReceive;
        int withDsReceive = (withDsSend + (dsReceive == null ? 0 : dsReceive.hashCode())) * 31;
        AI_MESSAGE_CHAT_BD_SEND_VO bdSend = this.chatBdSend;
        int withBdSend = (withDsReceive + (bdSend == null ? 0 : bdSend.hashCode())) * 31;
        AI_MESSAGE_CHAT_BD_RECEIVE_VO bdReceive = this.chatBdReceive;
        int withBdReceive = (withBdSend + (bdReceive == null ? 0 : bdReceive.hashCode())) * 31;
        AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO indexSend = this.knowledgeIndexSend;
        int withIndexSend = (withBdReceive + (indexSend == null ? 0 : indexSend.hashCode())) * 31;
        AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO indexReceive = this.knowledgeIndexReceive;
        if (indexReceive != null) {
            indexReceiveHash = indexReceive.hashCode();
        }
        return withIndexSend + indexReceiveHash;
    }

    public String toString() {
        // Each payload prints through its own toString, and a null one prints as null.
        return "AI_MESSAGE_VO(mode=" + this.mode + ", chatDsSend=" + this.chatDsSend + ", chatDsReceive=" + this.chatDsReceive + ", chatBdSend=" + this.chatBdSend + ", chatBdReceive=" + this.chatBdReceive + ", knowledgeIndexSend=" + this.knowledgeIndexSend + ", knowledgeIndexReceive=" + this.knowledgeIndexReceive + ")";
    }

    public AI_MESSAGE_VO(int mode, AI_MESSAGE_CHAT_DS_SEND_VO chatDsSend, AI_MESSAGE_CHAT_DS_RECEIVE_VO chatDsReceive, AI_MESSAGE_CHAT_BD_SEND_VO chatBdSend, AI_MESSAGE_CHAT_BD_RECEIVE_VO chatBdReceive, AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO knowledgeIndexSend, AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO knowledgeIndexReceive) {
        this.mode = mode;
        this.chatDsSend = chatDsSend;
        this.chatDsReceive = chatDsReceive;
        this.chatBdSend = chatBdSend;
        this.chatBdReceive = chatBdReceive;
        this.knowledgeIndexSend = knowledgeIndexSend;
        this.knowledgeIndexReceive = knowledgeIndexReceive;
    }
}
