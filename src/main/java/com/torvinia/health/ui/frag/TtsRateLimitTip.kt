/*
 * Shows a fixed toast asking the user to request voice tips again later.
 */
package com.torvinia.health.ui.frag

import app.util.ToastUtil

internal class TtsRateLimitTip {
    fun show() {
        ToastUtil.show("语音小贴士请求过快，等一下再试哦~")
    }
}
