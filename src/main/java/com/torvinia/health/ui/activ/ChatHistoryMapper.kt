/*
 * Rebuilds chat entries from stored history. Each user or assistant record becomes an
 * AI_MESSAGE_VO appended to activ.aiMessageVOs in history order, and activ.currentMode picks the
 * type code and the payload slot. Nothing here notifies an adapter of the additions.
 */
package com.torvinia.health.ui.activ

import app.util.CommonUtil2
import app.util.LogUtil
import com.torvinia.health.vo.AI_CHAT_HISTORY_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_VO

class ChatHistoryMapper(private val temChatHistoryVOs: List<AI_CHAT_HISTORY_VO>, val activ: AIActiv) {

    /**
     * 将 List<AI_CHAT_HISTORY_VO> 中的数据填充到 AI_MESSAGE_VO
     */
    fun run() {

        // With an empty list nothing is added and currentMode is never checked, so an unsupported
        // mode only throws when there is history to map.
        if (!CommonUtil2.isEmpty2(temChatHistoryVOs)) {
            when (activ.currentMode) {
                // Mode 1: user records become type 10 with an AI_MESSAGE_CHAT_DS_SEND_VO in the
                // first payload slot. Assistant records become type 11 with an
                // AI_MESSAGE_CHAT_DS_RECEIVE_VO in the second slot, carrying both reasoningContent
                // and content.
                1 -> {
                    // 遍历 List<AI_CHAT_HISTORY_VO> 对象
                    for (i in temChatHistoryVOs.indices) {
                        // Roles other than user and assistant match no branch and are dropped, so
                        // the output can be shorter than the history.
                        when (temChatHistoryVOs[i].role) {
                            "user" -> {
                                activ.aiMessageVOs.add(
                                    AI_MESSAGE_VO(
                                        10,
                                        AI_MESSAGE_CHAT_DS_SEND_VO(
                                            temChatHistoryVOs[i].content
                                        ),
                                        null, null, null, null, null
                                    )
                                )
                            }

                            "assistant" -> {
                                // Every rebuilt assistant entry gets true as the final argument.
                                activ.aiMessageVOs.add(
                                    AI_MESSAGE_VO(
                                        11,
                                        null,
                                        AI_MESSAGE_CHAT_DS_RECEIVE_VO(
                                            temChatHistoryVOs[i].reasoningContent,
                                            temChatHistoryVOs[i].content,
                                            true
                                        ),
                                        null, null, null, null
                                    )
                                )
                            }
                        }
                    }
                }

                // Mode 2 mirrors mode 1 with types 20 and 21, putting the BD send and receive VOs
                // in the third and fourth payload slots. The receive VO takes only content, so no
                // reasoning text is kept.
                2 -> {
                    // 遍历 List<AI_CHAT_HISTORY_VO> 对象
                    for (i in temChatHistoryVOs.indices) {
                        when (temChatHistoryVOs[i].role) {
                            "user" -> {
                                activ.aiMessageVOs.add(
                                    AI_MESSAGE_VO(
                                        20,
                                        null, null,
                                        AI_MESSAGE_CHAT_BD_SEND_VO(
                                            temChatHistoryVOs[i].content
                                        ),
                                        null, null, null
                                    )
                                )
                            }

                            "assistant" -> {
                                activ.aiMessageVOs.add(
                                    AI_MESSAGE_VO(
                                        21,
                                        null, null, null,
                                        AI_MESSAGE_CHAT_BD_RECEIVE_VO(
                                            temChatHistoryVOs[i].content, true
                                        ),
                                        null, null
                                    )
                                )
                            }
                        }
                    }
                }

                else -> {
                    // stackTrace[1] is the frame that called run, so the log names the caller
                    // rather than this mapper.
                    LogUtil.error("${Throwable().stackTrace[1].fileName} ${Throwable().stackTrace[1].methodName} currentMode: ${activ.currentMode}")
                    // Nothing has been added when this throws, because the mode is checked before
                    // any loop runs.
                    throw IllegalArgumentException("Invalid AI type")
                }
            }
        }

    }
}
