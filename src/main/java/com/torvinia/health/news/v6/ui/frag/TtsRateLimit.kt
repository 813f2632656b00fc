/*
 * Shows a toast asking the user to wait a moment before requesting a spoken tip again.
 */
package com.torvinia.health.news.v6.ui.frag

import app.util.ToastUtil

fun HomeSixFrag.showTtsTooFrequentToast() {
    ToastUtil.show("语音小贴士请求过快，等一下再试哦~")
}
