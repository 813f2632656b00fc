/*
 * Puts the reply_failed string into the last message's knowledgeIndexReceive, redraws that row and
 * re-enables input. A null knowledgeIndexReceive stays null.
 */
package com.torvinia.health.ui.activ

import com.torvinia.health.R

private fun AIActiv.markReplyFailed() {
    aiMessageVOs[aiMessageVOs.size - 1] = aiMessageVOs[aiMessageVOs.size - 1].copy(
        knowledgeIndexReceive = aiMessageVOs[aiMessageVOs.size - 1].knowledgeIndexReceive?.copy(
            content = resources.getString(R.string.reply_failed)
        )
    )
    _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)
    toggleInputStatus(true)
}
