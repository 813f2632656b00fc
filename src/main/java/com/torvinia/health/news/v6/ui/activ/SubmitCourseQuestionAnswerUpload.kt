/*
 * Uploads a group check-in with an image and handles the callback on the main thread. A response
 * whose parsed code equals the success-code resource shows a success toast and refreshes the
 * course question, health detail and clock-in data; any other code, or an error, shows a failure
 * toast.
 */
package com.torvinia.health.news.v6.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

suspend fun MyHealthSchemeJoinDetailActiv.submitCourseQuestionAnswerUpload(groupID:String,checkID:String,checkType:String,checkContent:String,imageFile:File){


    // Only the API call itself runs in the IO context; both callback methods post their work back
    // through lifecycleScope on Main.
    withContext(Dispatchers.IO){

        GroupManagementApi.saveManagementCheck(groupID,checkID,checkType,checkContent, imageFile,object:ApiClient.ResultCallback{
        

            override fun onSuccess(result: String) {
                this@submitCourseQuestionAnswerUpload.lifecycleScope.launch(Dispatchers.Main) {
                    // The comparison is by string, so the value from parseNormal must match the
                    // resource text exactly.
                    if (JsonParseUtil.parseNormal(result) == resources.getString(ResourceIdsSecondary.successCode)) {
                        ToastUtil.showToast("打卡成功！")
                        lifecycleScope.launch {

                            // If coursesGroupInfoVO is null, these arguments become the literal
                            // text "null", because toString is called on a nullable value.
                            fetchCourseQuestion(
                                coursesGroupInfoVO?.managementID.toString(),
                                coursesGroupInfoVO?.groupID.toString(),
                                selectedDay.toString()
                            )


                    // The health detail is reported only when managementID is set; the clock-in
                    // refetch below runs either way.
                    if (managementID != null){
                        EarnIttegralUtils.upHealthDetail(
                            getManagementIDInt(),
                            groupID,
                            submitAnswerUpHealthCallback( groupID)
                        )

                    }
                            //重新拉取打卡数据
                            fetchCourseGroupClockIn(
                                coursesGroupInfoVO?.groupID.toString()
                            )

                        }
                    } else {
                        ToastUtil.showToast("打卡失败，请稍后重试")
                    }
                }
            }

            override fun onError(t: Throwable) {
                this@submitCourseQuestionAnswerUpload.lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast("打卡失败，请稍后重试")
                }
             

            }
        })

    }


}
