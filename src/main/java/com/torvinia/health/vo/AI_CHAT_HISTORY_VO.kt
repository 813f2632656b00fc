package com.torvinia.health.vo

/**
 * One stored chat message, read from the chat history reply by Gson: role is "user" or
 * "assistant". Every field has a default, so a field missing from the reply stays empty.
 */
data class AI_CHAT_HISTORY_VO(
    var role: String = "",
    var content: String = "",
    var reasoningContent: String = ""
)
