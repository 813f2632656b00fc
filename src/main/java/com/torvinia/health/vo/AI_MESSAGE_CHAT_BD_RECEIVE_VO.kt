package com.torvinia.health.vo

/**
 * A BD reply (AI_MESSAGE_VO mode 21): the answer, whether the copy button shows, and whether the
 * reply is being read aloud. isReading defaults to false.
 */
data class AI_MESSAGE_CHAT_BD_RECEIVE_VO(
    var content: String,
    var showCopyBtn: Boolean,
    var isReading: Boolean = false
)
