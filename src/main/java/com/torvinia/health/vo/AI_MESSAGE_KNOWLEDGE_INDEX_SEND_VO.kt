package com.torvinia.health.vo

/**
 * A question sent to the knowledge index.
 */
data class AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO(
    var content: String
)
