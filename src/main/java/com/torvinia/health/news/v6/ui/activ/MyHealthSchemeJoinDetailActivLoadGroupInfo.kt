/*
 * Extension functions and a timer that drive MyHealthSchemeJoinDetailActiv's group screen: they
 * load group info, leave the group and start course fetches. They also refresh a day, hour and
 * minute countdown. The network calls use callbacks, and results are passed back into the
 * activity's lifecycleScope. Course fetches read the activity's coursesGroupInfoVO and dayOfToday
 * when they are launched.
 */
package com.torvinia.health.news.v6.ui.activ

import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi as GroupApi
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.news.v6.util.MedalUtils
import com.torvinia.health.ui.dialog.NormalAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.ApiClient
import app.util.LogUtil
import app.util.ToastUtil

// Counts down the group time, refreshing days, hours and minutes once a minute
class MyHealthSchemeJoinDetailActivLoadGroupInfo(
    millisInFuture: Long,
    private val activ: MyHealthSchemeJoinDetailActiv
) : CountDownTimer(millisInFuture, 60000L) {
    /**
     * Runs once at start and then every 60000 ms. The views change only when the split returns a
     * non-null result with exactly three values.
     */
    override fun onTick(millisUntilFinished: Long) {
        CommonUtil.millisToDaysHoursMinutes(millisUntilFinished)?.let {
            if (it.size == 3) {
                val days = it[0]
                val hours = it[1]
                val minutes = it[2]
                activ._gruo_day_value?.text = days.toString()
                activ._gruo_hour_value?.text = hours.toString()
                activ._gruo_min_value?.text = minutes.toString()
            }
        }
    }

    /**
     * Only logs, so the views keep the values from the last tick.
     */
    override fun onFinish() {
        LogUtil.d("onFinish->\u65f6\u95f4\u5dee--->>")
    }

}

/**
 * The request is made on the IO dispatcher. On success, showGroupInfo is launched in
 * lifecycleScope, which uses the main dispatcher by default. Errors are dropped, so the views keep
 * their earlier contents.
 */
suspend fun MyHealthSchemeJoinDetailActiv.fetchGroupInfo(groupID: String) {
    withContext(Dispatchers.IO) {
        GroupApi.getGroupInfo(groupID, object : ApiClient.ResultCallback {
            override fun onError(t: Throwable) {
                // Failures are ignored here
            }

            override fun onSuccess(result: String) {
                lifecycleScope.launch {
                    showGroupInfo(result)
                }
            }
        })
    }
}

// Confirming the dialog leaves the group and closes the screen
fun MyHealthSchemeJoinDetailActiv.exitGroupDialogCallback(): NormalAlertDialog.Callback =
    object : NormalAlertDialog.Callback {
        override fun onCancel() {}

        override fun onConfirm() {
            // Uses the activity's own groupID field. The activity is closed only on success; on
            // failure a toast is shown on the main thread.
            GroupApi.quitManagementGroup(groupID, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("\u9000\u51fa\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                        LogUtil.e("CourseActiv onError exitGroup: \u9000\u51fa\u5c0f\u7ec4\u5931\u8d25: $t")
                    }
                }

                override fun onSuccess(result: String) {
                    finish()
                }
            })
        }
    }

fun MyHealthSchemeJoinDetailActiv.launchCourseGroupClockIn() {
    lifecycleScope.launch {
        // When coursesGroupInfoVO is null, toString() gives the text "null", and that text is what
        // gets passed.
        fetchCourseGroupClockIn(coursesGroupInfoVO?.groupID.toString())
    }
}

fun MyHealthSchemeJoinDetailActiv.launchCourseContent() {
    lifecycleScope.launch {
        // The IDs and the day are read when this is called, not when the fetch runs.
        fetchCourseContent(
            coursesGroupInfoVO?.courseID.toString(),
            coursesGroupInfoVO?.groupID.toString(),
            dayOfToday.toString()
        )
    }
}

fun MyHealthSchemeJoinDetailActiv.launchCourseQuestion() {
    lifecycleScope.launch {
        fetchCourseQuestion(
            coursesGroupInfoVO?.courseID.toString(),
            coursesGroupInfoVO?.groupID.toString(),
            dayOfToday.toString()
        )
    }
}

// After points are earned, the health detail medal is updated
fun MyHealthSchemeJoinDetailActiv.upMedalOnEarnIttegral(groupID: String): EarnIttegralUtils.Companion.OnEarnIttegralState =
    object : EarnIttegralUtils.Companion.OnEarnIttegralState {
        override fun OnEarnIttegralSucess() {
            // Uses the groupID captured from the enclosing function's parameter, not the
            // activity's field.
            MedalUtils.upMedalHealthDetail(mActivity, managementIDInt, groupID)
        }
    }
