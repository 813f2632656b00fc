/*
 * Sends a fixed preset question about a product seen at a franchise expo.
 */
package com.torvinia.health.ui.activ

suspend fun AIActiv.askAboutPromotion() {
    chat("我在特许加盟展上看到了样例好物，能具体给我讲讲吗？")
}
