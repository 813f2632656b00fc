/*
 * Asks for the next page of older chat history when the list scrolls.
 */
package com.torvinia.health.ui.activ

/** 聊天列表滚动时加载更多聊天记录。 */
suspend fun AIActiv.loadMoreOnScroll() {
    fetchMoreChatHistory()
}
