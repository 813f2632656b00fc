package com.torvinia.health.vo

/**
 * A question sent in BD chat mode (AI_MESSAGE_VO mode 20).
 */
data class AI_MESSAGE_CHAT_BD_SEND_VO(
    var content: String
)
