/*
 * Fetches the video list for one channel by POSTing the channel as a single text/plain form part.
 * After showing the loading dialog over the current activity, it hands the request to ApiClient,
 * which delivers the result to the caller's ResultCallback.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object VideoRepository {

    /**
     * 视频资讯
     */
    fun loadVideoList(channel: String, callback: ApiClient.ResultCallback) {
        val activity = if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
        DialogManager.getInstance().showLoadingDialog(activity)
        // No token is attached to this request, either as a header or as a form part.
        ApiClient.instance.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.app.example/site/api/video/mobctgetvideolist.jspx",
            formParts = mapOf(
                "channel" to channel.toRequestBody("text/plain".toMediaTypeOrNull())
            ),
            callback = callback
        )
    }
}
