/*
 * Loads an older page of chat history by awaiting fetchMoreChatHistory.
 */
package com.torvinia.health.ui.activ

suspend fun AIActiv.loadMoreOnScroll() {
    fetchMoreChatHistory()
}
