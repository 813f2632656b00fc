/*
 * Fetches a tip from TipsApi and shows it in a tip dialog over the fragment's hosting activity.
 * Empty parse results and request errors show nothing.
 */
package com.torvinia.health.ui.frag

import androidx.appcompat.app.AppCompatActivity
import app.api.TipsApi
import app.net.ApiClient.ResultCallback
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.ui.dialog.DialogManager

internal class ListenerTipsLoader(
    private val frag: HomeFrag
) {
    fun load() {
        TipsApi.getTips(object : ResultCallback {
            override fun onSuccess(result: String) {
                val tipsVO = JsonParseUtil.parseTip(result)
                // Returns early when CommonUtil2.isEmpty2 reports the parsed tip as empty, so no
                // dialog opens.
                if (CommonUtil2.isEmpty2(tipsVO)){
                    return
                }
                // No dialog is shown if the fragment is no longer attached when the response
                // arrives.
                val activity = frag.activity as? AppCompatActivity ?: return
                // bgImg, content and bnUrl go through safe calls, so any of them may reach the
                // dialog as null.
                DialogManager.getInstance().showTipDialog(activity,
                    tipsVO?.bgImg, tipsVO?.content, tipsVO?.bnUrl)
            }

            override fun onError(t: Throwable) {
            }
        })
    }
}
