package com.torvinia.health.ui.activ

/**
 * Clears the reading flag on the last-read message for the current mode. Any mode other than 1 or 2
 * changes nothing.
 */
internal fun updateMessageOnPlayOver(activity: AIActiv) {
    // 1: DS chat mode, 2: BD chat mode
    when (activity.currentMode) {
      1 -> {
        activity.aiMessageVOs[activity.lastReadPos] =
          activity.aiMessageVOs[activity.lastReadPos].copy(
            chatDsReceive = activity.aiMessageVOs[activity.lastReadPos].chatDsReceive?.copy(
              isReading = false
            )
          )
        activity._chats.adapter?.notifyItemChanged(activity.lastReadPos)
      }
      2 -> {
        activity.aiMessageVOs[activity.lastReadPos] =
          activity.aiMessageVOs[activity.lastReadPos].copy(
            chatBdReceive = activity.aiMessageVOs[activity.lastReadPos].chatBdReceive?.copy(
              isReading = false
            )
          )
        activity._chats.adapter?.notifyItemChanged(activity.lastReadPos)
      }
    }
  }
