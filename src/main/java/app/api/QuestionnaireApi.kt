/*
 * Sends questionnaire requests as POSTs built from text parts. Each method turns the stored token
 * and its string arguments into text/plain RequestBody values and collects them in a map keyed by
 * part name. It then passes that map with the callback to ApiClient.sendRequest, after showing a
 * loading dialog over the current activity. Responses reach the caller only through the callback,
 * and the save call picks between two endpoints by questionnaire id.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object QuestionnaireApi {

    /**
     * 获取问卷的结果
     */
    fun getQuestionnaireResults(friendUserID: String, callback: ApiClient.ResultCallback) {
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        val _url = "https://www.gztzcp.com/xsd/api/questionnaire/questionnaireresultlist.jspx"
        // LinkedHashMap keeps the parts in the order they are added, here token first and then
        // friendUserID.
        val params: MutableMap<String, RequestBody> = LinkedHashMap()
        // With a media type that carries no charset, toRequestBody encodes the string as UTF-8, so
        // each part holds the raw text of its value.
        params["token"] = App.session.spUtil.getToken().toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        params["friendUserID"] = friendUserID.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        ApiClient.sendRequest(
            HttpMethod.POST,
            url = _url,
            params = params,
            listener = callback
        )
    }

    /**
     * 获取问卷列表
     */
    fun getQuestionnaireList(callback: ApiClient.ResultCallback) {
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        val _url = "https://www.gztzcp.com/xsd/api/questionnaire/questionnairelist.jspx"
        val params: MutableMap<String, RequestBody> = LinkedHashMap()
        params["token"] = App.session.spUtil.getToken().toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        ApiClient.sendRequest(
            HttpMethod.POST,
            url = _url,
            params = params,
            listener = callback
        )
    }

    /**
     * 保存问卷结果
     */
    fun saveQuestionnaireResult(
        friendUserID: String, questionnaireID: String,
        result: String, callback: ApiClient.ResultCallback
    ) {
        var activity = if (App.session.currentActivity != null) App.session.currentActivity as AppCompatActivity else null
        DialogManager.instance.showLoadingDialog(activity)
        // The choice is an exact string match. "1" goes to the tizhi save endpoint, while "2",
        // "01" or " 1" all go to the general questionnaire save endpoint, and the same four parts
        // are sent either way.
        val _url: String = if (questionnaireID == "1") {
            "https://www.gztzcp.com/xsd/api/tizhi/savetizhiresult.jspx"
        } else {
            "https://www.gztzcp.com/xsd/api/questionnaire/savequestionnaireresult.jspx"
        }
        val params: MutableMap<String, RequestBody> = LinkedHashMap()
        params["token"] = App.session.spUtil.getToken().toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        params["friendUserID"] = friendUserID.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        params["questionnaireID"] = questionnaireID.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        // result is passed through as one text part, exactly as the caller formatted it.
        params["result"] = result.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        ApiClient.sendRequest(
            HttpMethod.POST,
            url = _url,
            params = params,
            listener = callback
        )
    }
}
