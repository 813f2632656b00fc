/*
 * Sends one fixed introduction question through chat.
 */
package com.torvinia.health.ui.activ

/** 发送预设提问：介绍公司。 */
internal suspend fun AIActiv.sendIntroductionMessage() {
    chat("我想向别人介绍蓝湾生活科技公司，应该怎么介绍？")
}
