/*
 * Holds two test requests that differ only in their URL path. Each one shows a loading dialog,
 * then sends the same GET with a fixed name parameter and a JSON Content-Type header to a public
 * delay endpoint. A slow response can then be watched against the dialog.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager

object DelayTestApi {
    fun requestDelay3s(callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://httpbin.org/delay/3",
            parameters = mapOf("name" to "Tony"),
            headers = mapOf("Content-Type" to "application/json; charset=utf-8"),
            callback = callback
        )
    }

    /**
     * Identical to requestDelay3s apart from the 5 in the path.
     */
    fun requestDelay5s(callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://httpbin.org/delay/5",
            parameters = mapOf("name" to "Tony"),
            headers = mapOf("Content-Type" to "application/json; charset=utf-8"),
            callback = callback
        )
    }

    // Fails if the current activity is not an AppCompatActivity
    private fun currentCompatActivity(): AppCompatActivity? =
        if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
}
