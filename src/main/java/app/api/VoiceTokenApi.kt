/*
 * Fetches a token with a GET request that passes no parameter map, after showing the loading
 * dialog; the result reaches the caller only through callback.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager

object VoiceTokenApi {

    fun fetchToken(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.service.example/xsd/api/AI//aliVoice/getToken.jspx",
            callback = callback
        )
    }
}
