/*
 * Handles the daily-tip response for HomeSixFrag: the parsed tip's image is loaded as a circle
 * into the header image view and its title becomes the header detail text. Empty parse results and
 * errors leave the header unchanged.
 */
package com.torvinia.health.news.v6.ui.frag

import androidx.lifecycle.lifecycleScope
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.torvinia.health.vo.DAILY_TIP_VO

class HomeSixFragDailyTipCallback(private val frag: HomeSixFrag) : ApiClient.ResultCallback {
    override fun onSuccess(result: String) {
        val data: DAILY_TIP_VO? = JsonParseUtil.parseDailyTip(result)
        if (CommonUtil2.isEmpty2(data)) {
            return
        }
        // View changes run on the Main dispatcher inside the fragment's lifecycle scope, so they
        // happen on the UI thread and are cancelled once that lifecycle is destroyed.
        frag.lifecycleScope.launch(Dispatchers.Main) {
            GlideUtil.loadCircleImage(data!!.tipsTitleUrl, frag._bg_home_head_img)
            frag._bg_home_head_detail.text = data.tipsTitle
        }
    }

    override fun onError(t: Throwable) {
    }
}
