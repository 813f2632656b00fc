/*
 * Requests one day's course questions for the given plan and group and passes the raw response to
 * showCourseQuestion on the lifecycle scope, which defaults to the main thread.
 */
package com.torvinia.health.news.v6.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MyHealthSchemeJoinDetailActiv.fetchCourseQuestion(
    managementID: String,
    groupID: String,
    selectedDay: String
) {
    withContext(Dispatchers.IO) {
        GroupManagementApi.getManagementContent(
            managementID,
            groupID,
            selectedDay,
            object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    // Launching here also drops the update if the activity has already been
                    // destroyed.
                    lifecycleScope.launch {
                        showCourseQuestion(result)
                    }
                }

                override fun onError(t: Throwable) {
                }
            })
    }
}
