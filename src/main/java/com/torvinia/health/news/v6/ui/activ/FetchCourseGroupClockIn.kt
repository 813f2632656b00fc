/*
 * Loads the group's clock-in date list, stores it in courseGroupClockInVOs, refreshes the calendar
 * list and sets the clock-in button from today's entry.
 */
package com.torvinia.health.news.v6.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.JsonParseUtil
import com.torvinia.health.news.v6.util.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MyHealthSchemeJoinDetailActiv.fetchCourseGroupClockIn(groupID: String) {
    withContext(Dispatchers.IO) {
        GroupManagementApi.getManagementDateList(groupID, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    courseGroupClockInVOs = JsonParseUtil.parseCourseGroupClockIn(result)
                    if (courseGroupClockInVOs != null) {
                        if(!CommonUtil.isListEmpty(courseGroupClockInVOs)){
                            return@launch
                        }

                        // A missing recycler or adapter skips the refresh instead of failing.
                        get_canlendar_recycler()?.adapter?.notifyDataSetChanged()

                        //根据今天的打卡状态设置按钮文字
                        val target = courseGroupClockInVOs!!.getOrNull(dayOfToday - 1)

                        // dayOfToday is 1-based, so day 3 reads index 2. If today is past the
                        // list's end, getOrNull yields null and the button keeps its current text.
                        target?.let {
                            // Only a value equal to "1" counts as checked.
                            isCurrentTodayChecked = it.isChecked.equals("1")
                            get_clock()?.text = if (isCurrentTodayChecked) "已打卡" else "立即打卡"
                        }
                    }
                }
            }

            override fun onError(t: Throwable) {
            }
        })
    }
}
