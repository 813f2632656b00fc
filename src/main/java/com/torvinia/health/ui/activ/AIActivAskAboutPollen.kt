/*
 * Sends a fixed preset question about pine pollen and its uses.
 */
package com.torvinia.health.ui.activ

suspend fun AIActiv.askAboutPollen() {
    chat("松花粉是松树的花粉吗？跟我聊聊松花粉的作用～")
}
