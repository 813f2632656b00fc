/*
 * Sends one fixed question about pine pollen through chat.
 */
package com.torvinia.health.ui.activ

/** 发送预设提问：松花粉。 */
internal suspend fun AIActiv.sendRoseMessage() {
    chat("松花粉是松树的花粉吗？跟我聊聊松花粉的作用～")
}
