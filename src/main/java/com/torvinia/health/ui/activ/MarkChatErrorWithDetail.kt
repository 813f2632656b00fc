/*
 * Replaces the last message's DS reply text with the error string, redraws that row, re-enables
 * input and logs the throwable.
 */
package com.torvinia.health.ui.activ

import app.util.LogUtil
import com.torvinia.health.ResourceIdsSecondary

internal fun markChatErrorWithDetail(activity: AIActiv, t: Throwable) {
    // The message list must be non-empty; a null chatDsReceive stays null, so only the redraw
    // happens.
    activity.aiMessageVOs[activity.aiMessageVOs.size - 1] =
      activity.aiMessageVOs[activity.aiMessageVOs.size - 1].copy(
        chatDsReceive = activity.aiMessageVOs[activity.aiMessageVOs.size - 1].chatDsReceive?.copy(content = activity.resources.getString(
          ResourceIdsSecondary.chatErrorText,
        ))
      )
    activity._chats.adapter?.notifyItemChanged(activity.aiMessageVOs.size - 1)
    activity.toggleInputStatus(true)
    LogUtil.error("AIActiv chat 错误: $t")
  }
