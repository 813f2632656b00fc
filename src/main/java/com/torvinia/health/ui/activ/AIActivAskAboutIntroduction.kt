/*
 * Sends a fixed preset question about introducing the company through chat.
 */
package com.torvinia.health.ui.activ

suspend fun AIActiv.askAboutIntroduction() {
    chat("我想向别人介绍示例公司，应该怎么介绍？")
}
