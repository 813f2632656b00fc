/*
 * Loads a session's history in a child coroutine and waits for it to finish. It then refreshes the
 * chat list and scrolls to the last item.
 */
package com.torvinia.health.ui.activ

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 加载聊天记录的函数
 */
suspend fun CoroutineScope.loadSessionChat(activ: AIActiv, position: Int) {
    val job = launch {
        val sessionId: String = activ.sessionVOs[position].sessionId
        // 获取聊天记录
        activ.fetchChatHistory(sessionId)
    }
    // 等待协程执行完毕
    job.join()

    activ._chats.adapter?.notifyDataSetChanged()
    activ.msgAdapter.setChatGuidingQuesVisible(true)
    // Three nested posts put off the scroll by three turns of the main message queue.
    activ._chats.post {
        activ._chats.post {
            activ._chats.post {
                activ._chats.scrollToPosition(activ.msgAdapter.itemCount - 1)
            }
        }
    }
}
