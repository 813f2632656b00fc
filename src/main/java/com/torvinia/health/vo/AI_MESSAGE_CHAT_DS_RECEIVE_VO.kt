package com.torvinia.health.vo

/**
 * A DS reply (AI_MESSAGE_VO mode 11): the reasoning text, the answer, whether the copy button
 * shows, and whether the reply is being read aloud. isReading defaults to false.
 */
data class AI_MESSAGE_CHAT_DS_RECEIVE_VO(
    var thinking: String,
    var content: String,
    var showCopyBtn: Boolean,
    var isReading: Boolean = false
)
