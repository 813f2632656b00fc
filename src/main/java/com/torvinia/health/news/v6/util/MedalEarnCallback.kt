/*
 * Reacts to a medal request's response: the body is parsed into MEDAL_VO and, when isObtain()
 * equals 1, the medal dialog is shown on the held activity. Errors are ignored.
 */
package com.torvinia.health.news.v6.util

import com.torvinia.health.news.v6.vo.MEDAL_VO
import com.torvinia.health.ui.dialog.DialogManager
import app.health.tag.JsonParseUtil
import androidx.appcompat.app.AppCompatActivity
import network.ApiCallbacks

class MedalEarnCallback(private val content: AppCompatActivity?) : ApiCallbacks.ResponseCallback {
    override fun onError(t: Throwable) {}

    override fun onSuccess(result: String) {
        // 只读取状态，结果未使用
        content?.isFinishing
        if (CommonUtil.isStringEmpty(result) && CommonUtil.isStringEmpty(JsonParseUtil.extractData(result))) {
            val medalVO = JsonParseUtil.parseObject(result, MEDAL_VO::class.java) as MEDAL_VO?
            if (medalVO != null && medalVO.isObtain() != null && medalVO.isObtain() == 1) {
                DialogManager.getInstance()
                    .showMedalDialogVSix(content ?: return, medalVO, true, null)
            }
        }
    }
}
