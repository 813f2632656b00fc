/*
 * Turns a list of chat-history records into message entries and appends them to the end of the
 * activity's aiMessageVOs, with the entry shape chosen by currentMode. In mode 1, a user record
 * becomes an entry tagged 10 that holds a DS send object. An assistant record becomes an entry
 * tagged 11 that holds a DS receive object. Mode 2 uses tags 20 and 21 and puts BD objects in
 * other constructor slots. Records with any other role are skipped, and no adapter is notified
 * here.
 */
package com.torvinia.health.ui.activ

import app.health.tag.EmptyChecker
import app.health.tag.Logger
import com.torvinia.health.vo.AI_CHAT_HISTORY_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_VO

fun AIActiv.appendChatHistory(temChatHistoryVOs: List<AI_CHAT_HISTORY_VO>) {
    // An empty list, as judged by EmptyChecker.isEmpty2, leaves aiMessageVOs unchanged and skips
    // the mode check, so an unknown mode does not throw in that case.
    if (!EmptyChecker.isEmpty2(temChatHistoryVOs)) {
        when (currentMode) {
            // DS 对话
            1 -> {
                // Records are appended in list order after whatever aiMessageVOs already holds;
                // for example, roles [user, assistant, system] add two entries, 10 then 11.
                temChatHistoryVOs.forEachIndexed { index, _ ->
                    val role = temChatHistoryVOs[index].role
                    when (role) {
                        "user" -> {
                            // The send object fills the second slot and the remaining five slots
                            // stay null.
                            aiMessageVOs.add(
                                AI_MESSAGE_VO(
                                    10,
                                    AI_MESSAGE_CHAT_DS_SEND_VO(temChatHistoryVOs[index].content),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            )
                        }

                        "assistant" -> {
                            // The receive object fills the third slot and carries reasoning
                            // content, content and true for every history reply.
                            aiMessageVOs.add(
                                AI_MESSAGE_VO(
                                    11,
                                    null,
                                    AI_MESSAGE_CHAT_DS_RECEIVE_VO(temChatHistoryVOs[index].reasoningContent,temChatHistoryVOs[index].content,true),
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
                temChatHistoryVOs.forEachIndexed { index, _ ->
                    val role = temChatHistoryVOs[index].role
                    when (role) {
                        "user" -> {
                            // The BD send object fills the fourth slot.
                            aiMessageVOs.add(
                                AI_MESSAGE_VO(
                                    20,
                                    null,
                                    null,
                                    AI_MESSAGE_CHAT_BD_SEND_VO(temChatHistoryVOs[index].content),
                                    null,
                                    null,
                                    null
                                )
                            )
                        }

                        "assistant" -> {
                            // The BD receive object fills the fifth slot with content and true,
                            // and has no reasoning content.
                            aiMessageVOs.add(
                                AI_MESSAGE_VO(
                                    21,
                                    null,
                                    null,
                                    null,
                                    AI_MESSAGE_CHAT_BD_RECEIVE_VO(temChatHistoryVOs[index].content,true),
                                    null,
                                    null
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                // The Throwable is created inside this function, so stackTrace[1] is the frame of
                // its caller.
                val fileName = Throwable().stackTrace[1].fileName
                val methodName = Throwable().stackTrace[1].methodName

                Logger.error("$fileName $methodName currentMode: $currentMode")

                // Nothing has been appended when this throws, because the mode is checked before
                // any loop runs.
                throw IllegalArgumentException("Invalid AI type")
            }
        }
    }
}
