/*
 * Requests a tip through TipsApi and, when the parsed tip is not empty, shows it in a dialog on
 * the fragment's host activity. The dialog is built from the tip's bgImg, content and bnUrl.
 * Request errors and empty results show nothing.
 */
package com.torvinia.health.news.v6.ui.frag

import androidx.appcompat.app.AppCompatActivity
import app.api.TipsApi
import network.ApiCallbacks
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.ui.dialog.DialogManager

// 弹出tip的弹窗
suspend fun HomeSixFrag.showTipDialog() {
    TipsApi.getTips(object : ApiCallbacks.ResponseCallback {
        override fun onSuccess(result: String) {
            val data = JsonParseUtil.parseTip(result)
            if (CommonUtil2.isEmpty2(data)) {
                return
            }
            // Nothing is shown if the fragment is detached when the response arrives.
            val act = activity as? AppCompatActivity ?: return
            DialogManager.getInstance()
                .showTipDialogVSix(act, data?.bgImg, data?.content, data?.bnUrl)
        }

        override fun onError(t: Throwable) {
        }
    })
}
