/*
 * Sends customwuzang and custom-management requests, plus a video list request, through ApiClient,
 * each preceded by a loading dialog over the current activity. Calls that fetch or save per-user
 * data add the stored token from App.spUtil as a text/plain field next to managementID. The face
 * result list and the video list send no token. Results go only to the caller's ResultCallback,
 * and no method returns the request handle.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object CustomWuzangApi {
    /**
     * token and managementID are the only two fields, and token() is read at the moment of the
     * call.
     */
    fun loadQuestionList(
        managementID: String,
        callback: ApiClient.ResultCallback
    ) {
        // The dialog appears before the request is queued; with no current activity, null is
        // passed.
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.health-api.example/xsd/api/customwuzang/getquestionList.jspx",
            fields = mapOf(
                "token" to App.spUtil.token().toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                ),
                "managementID" to managementID.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )
            ),
            callback = callback
        )
    }

    /**
     * Adds physique as a third text field after token and managementID; every value is sent as
     * given, empty strings included.
     */
    fun loadCustomManagement(
        managementID: String,
        physique: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.health-api.example/xsd/api/custom/getcustommanagement.jspx",
            fields = mapOf(
                "token" to App.spUtil.token().toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                ),
                "managementID" to managementID.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                ),
                "physique" to physique.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )
            ),
            callback = callback
        )
    }

    /**
     * A plain GET that carries no token, no managementID and no parameters.
     */
    fun loadWuzangFaceResults(callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.health-api.example/xsd/api/customwuzang/getwuzangfaceresultList.jspx",
            callback = callback
        )
    }

    /**
     * The key argument is sent under the field name resultID.
     */
    fun saveWuzangFaceResult(
        managementID: String,
        key: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.health-api.example/xsd/api/customwuzang/savewuzangfaceresultList.jspx",
            fields = mapOf(
                "token" to App.spUtil.token().toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                ),
                "managementID" to managementID.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                ),
                "resultID" to key.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )
            ),
            callback = callback
        )
    }

    /**
     * channel is an Int turned into its decimal string, so 3 becomes "3". It goes through
     * parameters rather than fields, unlike the other POSTs in this object.
     */
    fun loadVideoList(
        channel: Int,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.health-api.example/xsd/api/video/mobctgetvideolist.jspx",
            parameters = mapOf(
                "channel" to channel.toString()
            ),
            callback = callback
        )
    }

    /**
     * jsonString is sent as it is, as text/plain, under the field name list; nothing here checks
     * that it is valid JSON.
     */
    fun saveWuzangResult(
        managementID: String,
        jsonString: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.health-api.example/xsd/api/customwuzang/savewuzangresult.jspx",
            fields = mapOf(
                "token" to App.spUtil.token().toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                ),
                "managementID" to managementID.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                ),
                "list" to jsonString.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )
            ),
            callback = callback
        )
    }

    // Fails if the current activity is not an AppCompatActivity
    private fun currentCompatActivity(): AppCompatActivity? =
        if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
}
