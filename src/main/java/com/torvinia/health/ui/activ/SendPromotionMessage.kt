/*
 * Sends one fixed franchise question through chat.
 */
package com.torvinia.health.ui.activ

/** 发送预设提问：加盟品牌。 */
internal suspend fun AIActiv.sendPromotionMessage() {
    chat("我在特许加盟展上看到了蓝湾良选，能具体给我讲讲吗？")
}
