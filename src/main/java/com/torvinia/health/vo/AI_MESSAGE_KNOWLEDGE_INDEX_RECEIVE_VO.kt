package com.torvinia.health.vo

/**
 * A knowledge-index reply: the text shown for it.
 */
data class AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO(
    var content: String
)
