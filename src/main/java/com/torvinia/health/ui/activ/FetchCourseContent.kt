/*
 * Requests the health detail for one management plan, group and selected day. It hands the raw
 * response to showCourseContent, or shows a load-failure toast.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.ToastUtil
import kotlinx.coroutines.launch

fun fetchCourseContent(
    activity: CourseActiv,
    managementID: String,
    groupID: String,
    selectedDay: String,
) {
    GroupManagementApi.getHealthDetail(
        managementID, groupID, selectedDay,
        object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                activity.lifecycleScope.launch { activity.showCourseContent(result) }
            }

            override fun onError(t: Throwable) {
                // Both outcomes go through the activity's lifecycleScope, so neither runs once
                // that scope is cancelled.
                activity.lifecycleScope.launch {
                    ToastUtil.show("课程内容加载失败，请稍后重试")
                }
            }
        }
    )
}
