/*
 * Requests a group's info and, on success, passes the raw response string to showGroupInfo in a
 * coroutine on the activity's lifecycleScope. Errors are silently dropped.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import kotlinx.coroutines.launch

internal fun CourseActiv.fetchGroupInfoRequest(groupID: String) {
    GroupManagementApi.getGroupInfo(groupID, object : ApiClient.ResultCallback {
        override fun onSuccess(result: String) {
            lifecycleScope.launch {
                showGroupInfo(result)
            }
        }

        override fun onError(t: Throwable) {

        }
    })
}
