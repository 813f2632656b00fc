/*
 * Loads the chat history of the session at the given list position.
 */
package com.torvinia.health.ui.activ

internal suspend fun AIActiv.fetchSessionChatHistory(position: Int) {
    fetchChatHistory(sessionVOs[position].sessionId)
}
