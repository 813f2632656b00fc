/*
 * Sets the last message's DS reply text to a fixed stopped notice, redraws that row and re-enables
 * input.
 */
package com.torvinia.health.ui.activ

internal fun markChatStopped(activity: AIActiv) {
    // Requires a non-empty message list.
    activity.aiMessageVOs[activity.aiMessageVOs.size - 1] =
      activity.aiMessageVOs[activity.aiMessageVOs.size - 1].copy(
        chatDsReceive = activity.aiMessageVOs[activity.aiMessageVOs.size - 1].chatDsReceive?.copy(content = "已停止回复")
      )
    activity._chats.adapter?.notifyItemChanged(activity.aiMessageVOs.size - 1)
    activity.toggleInputStatus(true)
  }
