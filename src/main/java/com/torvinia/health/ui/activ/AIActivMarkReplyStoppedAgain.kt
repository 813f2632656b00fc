/*
 * Overwrites the last message's knowledgeIndexReceive content with the stopped-reply text, then
 * refreshes that row and unlocks input.
 */
package com.torvinia.health.ui.activ

private fun AIActiv.markReplyStoppedAgain() {
    aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
        knowledgeIndexReceive = aiMessageVOs[aiMessageVOs.size - 1].knowledgeIndexReceive?.copy(
            content = "已停止回复"
        )
    )
    _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)
    toggleInputStatus(true)
}
