/*
 * Requests version data with POST, sending no token and only a from part set to android. Like the
 * other API objects, it shows a loading dialog over the current activity first and hands the
 * response to the caller only through callback.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object VersionApi {

    fun fetchVersion(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        parameters["from"] = "android".toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/version/mobgetversion.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }
}
