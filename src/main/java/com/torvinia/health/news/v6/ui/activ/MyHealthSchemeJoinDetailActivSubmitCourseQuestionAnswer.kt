/*
 * Submits a check-in answer for a group, with an optional compressed image, and refreshes the
 * activity when the server accepts it. run compresses the image and calls the check-in API on the
 * IO dispatcher. The callbacks post back to the main thread through the activity's lifecycle
 * scope. On a success code, the code reloads the selected day's questions, reports points when a
 * management ID is set, and then reloads the group's clock-in data.
 */
package com.torvinia.health.news.v6.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.HealthApi
import app.health.tag.JsonParseUtil
import app.health.tag.MediaUtil
import app.health.tag.ToastUtil
import com.torvinia.health.ResIdsB
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.news.v6.util.MedalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiCallbacks
import java.io.File

class MyHealthSchemeJoinDetailActivSubmitCourseQuestionAnswer(
    private val imageFile: File?,
    private val groupID: String,
    private val checkID: String,
    private val checkType: String,
    private val checkContent: String,
    private val activity: MyHealthSchemeJoinDetailActiv
) {
    suspend fun run() {
        // Compression and the request start off the main thread, and each callback relaunches on
        // Main itself for its UI work.
        withContext(Dispatchers.IO) {
            // Without an image, the check-in is sent with a null file, so a text-only answer still
            // goes through.
            val imgFile = if (imageFile != null) {
                MediaUtil.compressImageFile(imageFile!!, 300)
            } else {
                null
            }
            HealthApi.submitCheckin(
                groupID, checkID, checkType,
                checkContent, imgFile, object : ApiCallbacks.ResponseCallback {
                    override fun onError(t: Throwable) {
                        // Toasts are UI work, so they are posted to the main dispatcher within the
                        // activity's lifecycle scope.
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("打卡失败，请稍后重试")
                        }
                    }

                    override fun onSuccess(result: String) {
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            // The response code is compared with the success code kept in resources
                            val code = JsonParseUtil.parseResponseCode(result)
                            // Any code other than the resource value takes the failure branch,
                            // which shows the same toast as a transport error.
                            if (code == activity.resources.getString(ResIdsB.successCode)) {
                                ToastUtil.show("打卡成功！")

                                activity.lifecycleScope.launch {
                                    // This reloads the selected day rather than today, which the
                                    // initial load uses. If coursesGroupInfoVO is null, the ids
                                    // are passed as the string "null".
                                    activity.fetchCourseQuestion(
                                        activity.coursesGroupInfoVO?.courseId.toString(),
                                        activity.coursesGroupInfoVO?.groupId.toString(),
                                        activity.selectedDay.toString()
                                    )

                                    // Points are reported only when a management ID is present,
                                    // and the medal update runs only after the points call reports
                                    // success.
                                    if (activity.managementID != null) {
                                        EarnIttegralUtils.upHealthDetail(
                                            activity.managementIDInt, groupID,
                                            object : EarnIttegralUtils.Companion.OnEarnIttegralState {
                                                override fun OnEarnIttegralSucess() {
                                                    MedalUtils.upMedalHealthDetail(
                                                        activity.mActivity, activity.managementIDInt, groupID
                                                    )
                                                }
                                            })
                                    }

                                    // fetchCourseQuestion suspends, so this clock-in refresh
                                    // starts only after the question reload has returned.
                                    activity.fetchCourseGroupClockIn(
                                        activity.coursesGroupInfoVO?.groupId.toString()
                                    )
                                }
                            } else {
                                ToastUtil.show("打卡失败，请稍后重试")
                            }
                        }
                    }
                }
            )
        }
    }
}
