/*
 * Requests the tip of the day from SignInApi. Unless the parsed result is empty, it shows the
 * tip's title image and title text in HomeFrag's daily views on the main thread. Errors are
 * ignored.
 */
package com.torvinia.health.ui.frag

import androidx.lifecycle.lifecycleScope
import app.api.SignInApi
import app.net.ApiClient.ResultCallback
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RefreshDailyTipLoader(
    private val frag: HomeFrag
) {
    fun load() {
        SignInApi.getTipsByDay(object : ResultCallback {
            override fun onSuccess(result: String) {
                val tipsVO = JsonParseUtil.parseDailyTip(result)
                if (CommonUtil2.isEmpty2(tipsVO)) {
                    return
                }
                frag.lifecycleScope.launch(Dispatchers.Main) {
                    // The daily image view shows a placeholder until the image at tipsTitleUrl has
                    // loaded.
                    GlideUtil.loadImageWithPlaceholder(
                        tipsVO!!.tipsTitleUrl, frag._daily_image)
                    frag._daily_info.text = tipsVO.tipsTitle
                }
            }
            override fun onError(t: Throwable) {
            }
        })
    }
}
