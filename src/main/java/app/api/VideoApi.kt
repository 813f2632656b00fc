/*
 * Fetches the video list for one channel as a GET. It shows a loading dialog first, passes the
 * channel through unchanged and sends no token. The response goes straight to the caller's
 * callback.
 */
package app.api

import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import androidx.appcompat.app.AppCompatActivity
import network.ApiCallbacks
import network.HttpMethod

object VideoApi {

    fun loadVideoList(channel: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.instance.showLoadingDialog(if (App.AppSession.currentActivity() != null) App.AppSession.currentActivity() as AppCompatActivity else null)
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://www.health-service.example/api/resource/video/list",
            params = mapOf(Pair("channel", channel)),
            responseCallback = callback
        )
    }

}
