/*
 * Requests a tip through TipsApi and hands its content text to AuioUtils for text-to-speech
 * playback. An empty parsed tip or a request error plays nothing.
 */
package com.torvinia.health.news.v6.ui.frag

import app.api.TipsApi
import network.ApiCallbacks
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.news.v6.util.AuioUtils
import com.torvinia.health.vo.TIP_VO

suspend fun HomeSixFrag.playTipAudio() {
    TipsApi.getTips(object : ApiCallbacks.ResponseCallback {
        override fun onSuccess(result: String) {
            val tip: TIP_VO? = JsonParseUtil.parseTip(result)
            if (CommonUtil2.isEmpty2(tip)) return
            AuioUtils.playTTSAudio(tip?.content)
        }

        override fun onError(t: Throwable) {
        }
    })
}
