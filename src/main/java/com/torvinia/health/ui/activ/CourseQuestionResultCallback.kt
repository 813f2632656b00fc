/*
 * Passes a successful course-question response, as its raw string, to
 * CourseActiv.showCourseQuestion in the activity's lifecycle scope. Errors are ignored.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.net.ApiClient
import kotlinx.coroutines.launch

class CourseQuestionResultCallback (activity : CourseActiv) : ApiClient.ResultCallback {

    private val activity : CourseActiv = activity

    override fun onSuccess(result: String) {
        activity.apply {
            lifecycleScope.launch { showCourseQuestion(result) }
        }
    }

    override fun onError(t: Throwable) {

    }
}
