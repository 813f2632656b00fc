package com.torvinia.health.ui.activ

import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_BD_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_CHAT_DS_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO
import com.torvinia.health.vo.AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO
import com.torvinia.health.vo.AI_MESSAGE_VO
import com.torvinia.health.vo.HEALTH_H_QUESTIONS_DISEASE_RISK_VO
import com.torvinia.health.vo.TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO

/*
 * The screens of this package copy these Java value classes the Kotlin way, by naming only the
 * fields that change (vo.copy(isShow = true)). Java methods take no named or default arguments, so
 * these forms do it: every field not named keeps its value.
 */

fun AI_MESSAGE_VO.copy(
    mode: Int = this.mode,
    chatDsSend: AI_MESSAGE_CHAT_DS_SEND_VO? = this.chatDsSend,
    chatDsReceive: AI_MESSAGE_CHAT_DS_RECEIVE_VO? = this.chatDsReceive,
    chatBdSend: AI_MESSAGE_CHAT_BD_SEND_VO? = this.chatBdSend,
    chatBdReceive: AI_MESSAGE_CHAT_BD_RECEIVE_VO? = this.chatBdReceive,
    knowledgeIndexSend: AI_MESSAGE_KNOWLEDGE_INDEX_SEND_VO? = this.knowledgeIndexSend,
    knowledgeIndexReceive: AI_MESSAGE_KNOWLEDGE_INDEX_RECEIVE_VO? = this.knowledgeIndexReceive
): AI_MESSAGE_VO = copy(mode, chatDsSend, chatDsReceive, chatBdSend, chatBdReceive, knowledgeIndexSend, knowledgeIndexReceive)

// Mask 1023 - 256 keeps every field but isShow (see copy$default).
fun HEALTH_H_QUESTIONS_DISEASE_RISK_VO.copy(isShow: Boolean): HEALTH_H_QUESTIONS_DISEASE_RISK_VO =
    HEALTH_H_QUESTIONS_DISEASE_RISK_VO.`copy$default`(this, null, null, null, null, null, null, null, null, isShow, null, 1023 - 256, null)

// Mask 15 keeps qId, qTitle, result and opList (see copy$default).
fun TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO.copy(isShow: Boolean): TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO =
    TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO.`copy$default`(this, null, null, null, null, isShow, 15, null)
