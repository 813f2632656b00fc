/*
 * Passes a successful question-list reply to the exam screen through the screen's lifecycle scope,
 * and silently drops failures.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.net.ApiClient
import kotlinx.coroutines.launch

private class FetchQuestionsCallbackA(private val activity: ExaminationActiv) :
    ApiClient.ResultCallback {
    override fun onSuccess(result: String) {
        // 使用 activity 访问封闭类的成员
        activity.lifecycleScope.launch {
            activity.showQuestions(result)
        }
    }

    override fun onError(t: Throwable) {
        // 忽略错误
    }
}
