/*
 * Fetches a tip from TipsApi and writes its content into HomeFrag's tip text view on the main
 * thread. The text is prefixed with a phrase that contains the current user's display name. Empty
 * parses and errors change nothing.
 */
package com.torvinia.health.ui.frag

import androidx.lifecycle.lifecycleScope
import app.api.TipsApi
import app.net.ApiClient.ResultCallback
import app.util.AppStrings
import app.util.CommonUtil2
import app.util.JsonParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.torvinia.health.App

internal class RefreshTipsLoader(
    private val frag: HomeFrag
) {
    fun load() {
        TipsApi.getTips(object : ResultCallback {
            override fun onSuccess(result: String) {
                val tip = JsonParseUtil.parseTip(result)
                if (CommonUtil2.isEmpty2(tip)) {
                    return
                }
                frag.lifecycleScope.launch(Dispatchers.Main) {
                    // The user's name is read when this coroutine runs, not when the response
                    // arrives.
                    val tipName = AppStrings.displayName(App.user)
                    frag._tip.text = "亲爱的$tipName，" + tip!!.content
                }
            }

            override fun onError(t: Throwable) {
            }
        })
    }
}
