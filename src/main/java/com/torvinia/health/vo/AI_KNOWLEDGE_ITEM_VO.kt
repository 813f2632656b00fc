package com.torvinia.health.vo

/**
 * One entry of the AI knowledge search reply, read by Gson; nothing reads its fields yet.
 */
class AI_KNOWLEDGE_ITEM_VO
