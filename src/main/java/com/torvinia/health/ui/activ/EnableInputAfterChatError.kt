/*
 * Re-enables chat input by calling toggleInputStatus with true.
 */
package com.torvinia.health.ui.activ

internal fun enableInputAfterChatError(activity: AIActiv) {
    activity.toggleInputStatus(true)
  }
