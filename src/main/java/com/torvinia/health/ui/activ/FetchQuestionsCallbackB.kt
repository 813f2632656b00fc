/*
 * Forwards a question-list reply to the exam screen inside its lifecycle scope, so it stops with
 * the activity, and does nothing on errors.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.net.ApiClient
import kotlinx.coroutines.launch

private class FetchQuestionsCallbackB(private val activity: ExaminationActiv) :
    ApiClient.ResultCallback {
    override fun onSuccess(result: String) {
        activity.lifecycleScope.launch {
            activity.showQuestions(result)
        }
    }

    override fun onError(t: Throwable) {
        // 忽略获取问题时的错误
    }
}
