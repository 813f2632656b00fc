/*
 * Submits questionnaire answers for a friend user and, on a usable reply, opens a shareable web
 * report of the result and closes the examination screen. The reply is read in one of two ways
 * depending on activity.questionnaireID: for "1" a status string is compared with the result_ok
 * resource, otherwise a list of evaluation results is parsed and its first entry names the report.
 * Both success paths build the same set of extras for WebViewShareActivity and differ only in the
 * title and URL. Every failure ends in the same retry toast.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.api.QuestionnaireApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun submitEvaluationResultRequest(activity: ExaminationActiv, friendUserID: String, jsonString: String) {
    QuestionnaireApi.saveQuestionnaireResult(
        friendUserID,
        activity.questionnaireID,
        jsonString,
        object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                // Only the exact string "1" takes this branch; any other ID, including an empty
                // one, falls through to the result-list parse.
                if (activity.questionnaireID == "1") {
                    // 体质测评
                    val status = JsonParseUtil.parseNormal(result)
                    if (status == activity.resources.getString(R.string.result_ok)) {
                        // The report URL is the fixed page plus activity.userID, so a userID of 42
                        // yields a URL ending in friendUserID=42; the createDateTime parameter is
                        // sent empty.
                        val intentTizhi = Intent(activity.mContext, WebViewShareActivity::class.java)
                        intentTizhi.putExtra("TITLE", "中医体质测评")
                        intentTizhi.putExtra(
                            "URL",
                            "https://www.app-host.example/xsd/tizhi/tizhiresultnew.jspx?createDateTime=&friendUserID="
                                    + activity.userID
                        )
                        // The same channel array and WX_* extras are set on both branches, so any
                        // change to the sharing setup must be made in both places.
                        intentTizhi.putExtra(
                            "SHARING_CHANNELS",
                            intArrayOf(0, 1)
                        )
                        intentTizhi.putExtra("WX_TYPE", "WXWebpageObject")
                        intentTizhi.putExtra("WX_TITLE", "报告结果")
                        intentTizhi.putExtra(
                            "WX_URL",
                            "https://www.app-host.example/xsd/tizhi/tizhiresultnew.jspx?createDateTime=&friendUserID="
                                    + activity.userID
                        )
                        intentTizhi.putExtra("WX_IMAGE", "https://www.app-host.example/upload/u/cms/www/pinggu/share_pic_h14.jpg")
                        intentTizhi.putExtra("EXAM", true)
                        activity.startActivity(intentTizhi)
                        // finish follows startActivity so the report replaces the examination
                        // screen instead of sitting above it.
                        activity.finish()
                    } else {
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.showToast(
                                "问卷提交失败，请稍后重试"
                            )
                        }
                    }
                } else {
                    val evaluateResultList = JsonParseUtil.parseEvaluateResultList(result)
                    // An empty list is treated as a failed submission; otherwise only element 0 is
                    // used, for both the title and the questionnaireID in the URL.
                    if (evaluateResultList.isNotEmpty()) {
                        val intent = Intent(activity.mContext, WebViewShareActivity::class.java)
                        intent.putExtra("TITLE", evaluateResultList[0].questionnaire)
                        // For example, a first entry with questionnaireID 7 and a userID of 42
                        // gives a URL ending in questionnaireID=7&createDateTime=&friendUserID=42.
                        intent.putExtra(
                            "URL",
                            "https://www.app-host.example/xsd/wenjuan/wenjuanresultnew.jspx?questionnaireID="
                                    + evaluateResultList[0].questionnaireID
                                    + "&createDateTime=&friendUserID=" + activity.userID
                        )
                        intent.putExtra(
                            "SHARING_CHANNELS",
                            intArrayOf(0, 1)
                        )
                        intent.putExtra("WX_TYPE", "WXWebpageObject")
                        intent.putExtra("WX_TITLE", "报告结果")
                        intent.putExtra(
                            "WX_URL",
                            "https://www.app-host.example/xsd/wenjuan/wenjuanresultnew.jspx?questionnaireID="
                                    + evaluateResultList[0].questionnaireID
                                    + "&createDateTime=&friendUserID=" + activity.userID
                        )
                        intent.putExtra("WX_IMAGE", "https://www.app-host.example/upload/u/cms/www/pinggu/share_pic_h14.jpg")
                        intent.putExtra("EXAM", true)
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.showToast(
                                "问卷提交失败，请稍后重试"
                            )
                        }
                    }
                }
            }

            override fun onError(t: Throwable) {
                // 提示提交失败
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast(
                        "问卷提交失败，请稍后重试"
                    )
                }
            }
        }
    )
}
