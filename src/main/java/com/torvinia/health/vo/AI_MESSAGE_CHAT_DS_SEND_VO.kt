package com.torvinia.health.vo

/**
 * A question sent in DS chat mode (AI_MESSAGE_VO mode 10).
 */
data class AI_MESSAGE_CHAT_DS_SEND_VO(
    var content: String
)
