/*
 * Sends two independent requests for a group. The first fetches the clock-in date list, which
 * replaces courseGroupClockInVOs and refreshes _clock_in_days. The second is a medal check, which
 * can switch the award icon and open the medal dialog. The two results arrive in no set order, and
 * a failure of either is silently ignored.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.JsonParseUtil
import com.torvinia.health.ResourceIdsGroup3
import com.torvinia.health.ui.dialog.DialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun fetchCourseGroupClockIn(activity: CourseActiv, groupID: String) {
    // also only binds GroupManagementApi to it; the second request is sent right after the first,
    // without waiting for its result.
    GroupManagementApi.also {
        it.getManagementDateList(
            groupID,
            object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        // The field is replaced before notifyDataSetChanged is called. The
                        // safe-call skips the refresh when _clock_in_days has no adapter yet.
                        activity.courseGroupClockInVOs = JsonParseUtil.parseCourseGroupClockIn(result)
                        activity._clock_in_days.adapter?.notifyDataSetChanged()
                    }
                }

                override fun onError(t: Throwable) {

                }
            }
        )

        it.checkIsMedal(groupID, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    val isAward = JsonParseUtil.parseCourseGroupMedalStatus(result)
                    // A medal was earned: switch the award icon and show the medal dialog
                    if (isAward) {
                        activity._icon_award.setImageResource(ResourceIdsGroup3.iconAwardObtained)
                        DialogManager.getInstance().showCourseGroupMedalDialog(activity)
                    }
                }
            }

            override fun onError(t: Throwable) {

            }

        })
    }
}
