/*
 * Handles the address-list response. On success it parses the result into aiShoppingAddrVOs and,
 * on the main thread, posts an address-choice bubble, or the ERR_ADDR text bubble when the list is
 * empty. On error it posts ERR_ADDR too.
 */
package com.torvinia.health.ui.activ

import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class AIShoppingActivFetchAddr21(private val activity: AIShoppingActiv) : ApiClient.ResultCallback {
    /**
     * 被回调的方法
     */
    override fun onError(t: Throwable) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.generateMessageBubble(activity.MSG_RECEIVE_TEXT, contentText = activity.ERR_ADDR)
        }
    }

    /**
     * 被回调的方法
     */
    override fun onSuccess(result: String) {
        // Parsing happens on the callback's thread; only the bubble creation moves to the main
        // thread.
        activity.aiShoppingAddrVOs = JsonParseUtil.parseAiShoppingAddrList(result)
        //刷新地址选择列表;
        activity.lifecycleScope.launch(Dispatchers.Main) {
            if (!CommonUtil2.isEmpty2(activity.aiShoppingAddrVOs)) {
                activity.generateMessageBubble(activity.MSG_RECEIVE_CHOOSE_ADDR, addrsForChoose = activity.aiShoppingAddrVOs)
            } else {
                activity.generateMessageBubble(activity.MSG_RECEIVE_TEXT, contentText = activity.ERR_ADDR)
            }
        }
    }
}
