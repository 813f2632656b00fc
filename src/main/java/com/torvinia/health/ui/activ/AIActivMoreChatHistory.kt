/*
 * Turns a page of older chat history into message items for the current mode and prepends them to
 * the chat list without moving what the user sees. Parsed entries are mapped by role into send or
 * receive items and placed ahead of aiMessageVOs. The adapter is then told about the inserted
 * range, and a posted task restores the scroll position.
 */
package com.torvinia.health.ui.activ

import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.LogUtil
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_VO

/** 把"加载更多聊天记录"的结果插到聊天列表头部，并保持当前的滚动位置。 */
internal fun AIActiv.applyMoreChatHistory(result: String) {
    val receiveAiChatHistoryVOs = JsonParseUtil.parseAiChatHistoryList(result)
    // An empty parse result leaves both the list and the scroll position untouched.
    if (!CommonUtil2.isEmpty2(receiveAiChatHistoryVOs)) {
        val preAiMessageVos = mutableListOf<AI_MESSAGE_VO>()
        when (currentMode) {
            // DS 模式
            1 -> {
                // Entries keep the order they were returned in; any role other than user or
                // assistant is skipped.
                for (aiChatHistoryVO in receiveAiChatHistoryVOs!!) {
                    when (aiChatHistoryVO.role) {
                        "user" -> preAiMessageVos.add(AI_MESSAGE_VO(10, AI_MESSAGE_CHAT_DS_SEND_VO(aiChatHistoryVO.content), null, null, null, null, null))
                        "assistant" -> preAiMessageVos.add(AI_MESSAGE_VO(11, null, AI_MESSAGE_CHAT_DS_RECEIVE_VO(aiChatHistoryVO.reasoningContent, aiChatHistoryVO.content, true), null, null, null, null))
                    }
                }
            }

            // BD 模式
            2 -> {
                for (aiChatHistoryVO in receiveAiChatHistoryVOs!!) {
                    when (aiChatHistoryVO.role) {
                        "user" -> preAiMessageVos.add(AI_MESSAGE_VO(20, null, null, AI_MESSAGE_CHAT_BD_SEND_VO(aiChatHistoryVO.content), null, null, null))
                        "assistant" -> preAiMessageVos.add(AI_MESSAGE_VO(21, null, null, null, AI_MESSAGE_CHAT_BD_RECEIVE_VO(aiChatHistoryVO.content, true), null, null))
                    }
                }
            }

            else -> {
                // Frame 1 of a fresh stack trace is this function's caller, so the log records
                // where the call came from before the throw.
                LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} currentMode: $currentMode")
                throw IllegalArgumentException("Invalid AI type")
            }
        }
        // Older items go first, so every existing item shifts down by preAiMessageVos.size.
        val currentAiMessageVOs = preAiMessageVos + aiMessageVOs
        aiMessageVOs = currentAiMessageVOs.map(AI_MESSAGE_VO::copy).toMutableList()
        _chats.adapter?.notifyItemRangeInserted(0, preAiMessageVos.size)
        val originalPosition =
            layoutManager.findFirstVisibleItemPosition()
        val topOffset = _chats.getChildAt(0)?.top ?: 0
        _chats.post {
            // Example: inserting 3 items while row 2 sat at the top with top -40 px gives
            // scrollToPositionWithOffset(5, -40), which keeps the same message in the same place.
            layoutManager.scrollToPositionWithOffset(originalPosition + preAiMessageVos.size, topOffset)
        }
    }
}
