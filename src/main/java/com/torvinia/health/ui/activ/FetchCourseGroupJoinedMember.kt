/*
 * Loads a group's member list into courseGroupMemberVOs, writes the joined-count title and
 * refreshes _waiting_joined_members. Request errors are ignored.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.JsonParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun fetchCourseGroupJoinedMember(activity: CourseActiv, groupID: String) {
    GroupManagementApi.getGroupMemberList(groupID,
        object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                // UI updates run on Dispatchers.Main inside the activity's lifecycleScope, so they
                // stop once the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.courseGroupMemberVOs = JsonParseUtil.parseCourseGroupJoinedMember(result)
                    // The count is the parsed list size, so a three-member list gives 已加入3名组员.
                    activity._joined_member_title.text = "已加入" + activity.courseGroupMemberVOs.size + "名组员"
                    activity._joined_member_title.text =
                        "已加入" + activity.courseGroupMemberVOs.size + "名组员"
                    activity._waiting_joined_members.adapter?.notifyDataSetChanged()
                }
            }

            override fun onError(t: Throwable) {

            }
        })
}
