/*
 * Passes a successful answer-check reply to the examination activity inside its lifecycle scope;
 * errors are discarded.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.net.ApiClient
import kotlinx.coroutines.launch

class SubmitCourseQuestionChoiceQuestionCheckCallback(
    private val activity: ExaminationActiv
) : ApiClient.ResultCallback {

    override fun onSuccess(result: String) {
        // The scope is cancelled when the activity is destroyed, which skips the update.
        activity.lifecycleScope.launch {
            activity.showCourseQuestionChoiceQuestionCheck(result)
        }
    }

    override fun onError(t: Throwable) {
        // 忽略错误
    }
}
