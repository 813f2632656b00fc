/*
 * Requests a tip through TipsApi and writes its content into HomeSixFrag's header content text
 * view. An empty tip or a failed request leaves the header as it was.
 */
package com.torvinia.health.news.v6.ui.frag

import androidx.lifecycle.lifecycleScope
import app.api.TipsApi
import network.ApiCallbacks
import app.util.CommonUtil2
import app.util.JsonParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.torvinia.health.vo.TIP_VO

suspend fun HomeSixFrag.refreshTipHeader() {
    TipsApi.getTips(object : ApiCallbacks.ResponseCallback {
        override fun onSuccess(result: String) {
            val tip: TIP_VO? = JsonParseUtil.parseTip(result)
            if (CommonUtil2.isEmpty2(tip)) return
            // The text is set on the Main dispatcher inside lifecycleScope, so the write runs on
            // the UI thread and is dropped if the fragment's lifecycle ends first.
            lifecycleScope.launch(Dispatchers.Main) {
                _bg_home_head_content.text = "${tip!!.content}"
            }
        }

        override fun onError(t: Throwable) {

        }
    })
}
