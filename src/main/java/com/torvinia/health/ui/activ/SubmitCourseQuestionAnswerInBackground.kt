/*
 * Sends an answer, with an optional image file, from the IO dispatcher. Each callback then hops to
 * the main dispatcher to show a toast. A successful save also triggers a refetch of the question
 * content.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsSecondary
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 提交填题答题结果
 */
internal suspend fun CourseActiv.submitCourseQuestionAnswerInBackground(
    groupID: String,
    checkID: String,
    checkType: String,
    checkContent: String,
    imageFile: File?
) {
    withContext(Dispatchers.IO) {
        GroupManagementApi.saveManagementCheck(groupID, checkID, checkType, checkContent, imageFile, object : ApiClient.ResultCallback {

            override fun onError(t: Throwable) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.show("打卡失败，请稍后重试")
                }
            }

            override fun onSuccess(result: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Success means JsonParseUtil.parseNormal's result equals the successCode
                    // string resource. Any other value gets the same failure toast as a request
                    // error.
                    if (JsonParseUtil.parseNormal(result) == resources.getString(ResourceIdsSecondary.successCode)) {
                        ToastUtil.show("打卡成功！")
                        lifecycleScope.launch {
                            // Uses selectedDay here, while onActivityResultQuestion uses
                            // dayOfToday, so the refresh follows the day currently selected.
                            fetchCourseQuestion(coursesGroupInfoVO?.getManagementID().toString(), coursesGroupInfoVO?.getGroupID().toString(), selectedDay.toString())
                        }
                    } else {
                        ToastUtil.show("打卡失败，请稍后重试")
                    }
                }
            }
        })
    }
}
