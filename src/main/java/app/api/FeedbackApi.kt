/*
 * Wraps the feedback endpoints in three calls that each show a loading dialog over the current
 * activity, or pass null when there is none, and then hand one request to ApiCallbacks.request.
 * The caller's ResponseCallback gets the reply. No state is kept between calls. Submission posts a
 * multipart form, while the history and type lookups are GETs with no parameters and no token.
 */
package app.api

import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import androidx.appcompat.app.AppCompatActivity
import network.ApiCallbacks
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object FeedbackApi {

    /**
     * Sends four text/plain multipart parts. contactWay goes into the part named realName, and
     * type is sent as its decimal string, so 3 becomes "3". The session token is read when the
     * call is made, so it belongs to whoever is signed in at that moment.
     */
    fun submitFeedback(type: Int, contactWay: String, content: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            url = "https://www.health-service.example/api/other/adviceFeedback/submit",
            multipart = mapOf(
                Pair("token", App.AppSession.user().token().toRequestBody("text/plain".toMediaType())),
                Pair("adviceType", type.toString().toRequestBody("text/plain".toMediaType())),
                Pair("realName", contactWay.toRequestBody("text/plain".toMediaType())),
                Pair("adviceContent", content.toRequestBody("text/plain".toMediaType()))),
            responseCallback = callback
        )
    }

    fun loadFeedbackHistory(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/other/adviceFeedback/history",
            responseCallback = callback
        )
    }

    /**
     * Takes no input beyond the callback.
     */
    fun loadFeedbackTypes(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/other/adviceFeedback/typeList",
            responseCallback = callback
        )
    }

}
