/*
 * Redraws the last chat row and re-enables input without changing any message data.
 */
package com.torvinia.health.ui.activ

private fun AIActiv.refreshChatView() {
    _chats.adapter?.notifyItemChanged(aiMessageVOs.size - 1)
    toggleInputStatus(true)
}
