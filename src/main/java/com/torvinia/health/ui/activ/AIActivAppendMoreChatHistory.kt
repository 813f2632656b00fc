/*
 * Parses an older page of chat history from a JSON string and builds entries with the same mode
 * rules as appendChatHistory. It places those entries in front of the existing aiMessageVOs. It
 * then notifies the chat list's adapter of an insert at the top. After layout, it scrolls so that
 * the item being read stays at the same screen position. The list is replaced rather than modified
 * in place, so the adapter sees a new aiMessageVOs object.
 */
package com.torvinia.health.ui.activ

import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_VO

fun AIActiv.appendMoreChatHistory(result: String?) {
    // result must be non-null, or the !! throws NullPointerException before any parsing.
    val temChatHistoryVOs_history = JsonParseUtil.parseAiChatHistory(result!!)

    if (!EmptyChecker.isEmpty2(temChatHistoryVOs_history)) {
        // New entries collect separately so they can be put before the current ones in one step.
        val historyAiMessageVOs = mutableListOf<AI_MESSAGE_VO>()

        when (currentMode) {
            // DS 对话
            1 -> {
                temChatHistoryVOs_history.forEachIndexed { index, _ ->
                    val role = temChatHistoryVOs_history[index].role
                    when (role) {
                        "user" -> {
                            historyAiMessageVOs.add(
                                AI_MESSAGE_VO(
                                    10,
                                    AI_MESSAGE_CHAT_DS_SEND_VO(temChatHistoryVOs_history[index].content),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            )
                        }

                        "assistant" -> {
                            historyAiMessageVOs.add(
                                AI_MESSAGE_VO(
                                    11,
                                    null,
                                    AI_MESSAGE_CHAT_DS_RECEIVE_VO(temChatHistoryVOs_history[index].reasoningContent,temChatHistoryVOs_history[index].content,true),
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            )
                        }
                    }
                }
            }

            // BD 对话
            2 -> {
                temChatHistoryVOs_history.forEachIndexed { index, _ ->
                    val role = temChatHistoryVOs_history[index].role
                    when (role) {
                        "user" -> {
                            historyAiMessageVOs.add(
                                AI_MESSAGE_VO(
                                    20,
                                    null,
                                    null,
                                    AI_MESSAGE_CHAT_BD_SEND_VO(temChatHistoryVOs_history[index].content),
                                    null,
                                    null,
                                    null
                                )
                            )
                        }

                        "assistant" -> {
                            historyAiMessageVOs.add(
                                AI_MESSAGE_VO(
                                    21,
                                    null,
                                    null,
                                    null,
                                    AI_MESSAGE_CHAT_BD_RECEIVE_VO(temChatHistoryVOs_history[index].content,true),
                                    null,
                                    null
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                val fileName = Throwable().stackTrace[1].fileName
                val methodName = Throwable().stackTrace[1].methodName

                Logger.error("$fileName $methodName currentMode: $currentMode")

                // Throwing here leaves aiMessageVOs and the adapter untouched, because nothing has
                // been merged yet.
                throw IllegalArgumentException("Invalid AI type")
            }
        }

        // The new entries go first and every entry is passed through copy(). For example, 4
        // history entries in front of 10 current ones give 14, and the former first item moves to
        // index 4.
        aiMessageVOs = (historyAiMessageVOs + aiMessageVOs).map { it.copy() }.toMutableList()

        val adapter = _chats.adapter
        // The inserted range starts at 0 and spans the count of new entries, matching where they
        // were merged; with a null adapter, no notification happens.
        adapter?.notifyItemRangeInserted(0, historyAiMessageVOs.size)

        // 记住插入前的首个可见项及其偏移，插入后恢复原来的阅读位置
        val firstVisicbleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // These values are read before the next layout pass, so they still describe the old
        // layout. The fallback offset is 0 when no child is attached.
        val firstVisibleItemTop = _chats.getChildAt(0)?.top ?: 0

        // Posting defers the scroll until after the pending layout, so it applies to the enlarged
        // list.
        _chats.post {
            // Shifting by the inserted count finds the same item again: first visible at 2 with 4
            // inserted gives 6, and reusing the old top offset keeps it in place.
            val newFirstVisicbleItemPosition = firstVisicbleItemPosition + historyAiMessageVOs.size

            layoutManager.scrollToPositionWithOffset(newFirstVisicbleItemPosition, firstVisibleItemTop)
        }
    }
}
