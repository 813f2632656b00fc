/*
 * Requests one day's course detail for the given plan and group and passes the raw response to
 * showCourseContent; a failure shows a network-error toast.
 */
package com.torvinia.health.news.v6.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.health.tag.ToastUtil
import app.net.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MyHealthSchemeJoinDetailActiv.fetchCourseContent(
    managementID: String,
    groupID: String,
    selectedDay: String
) {
    withContext(Dispatchers.IO) {
        GroupManagementApi.getHealthDetail(
            managementID,
            groupID,
            selectedDay,
            object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    // lifecycleScope defaults to the main thread, so the UI update runs there and
                    // is dropped once the activity is destroyed.
                    lifecycleScope.launch {
                        showCourseContent(result)
                    }
                }

                override fun onError(t: Throwable) {
                    lifecycleScope.launch { ToastUtil.show("网络异常,请稍后再试") }
                }
            })
    }
}
