/*
 * Wraps four acupoint endpoints of the health API. Each method shows a loading dialog over the
 * current activity, then makes one ApiClient.sendRequest call whose outcome goes straight to the
 * caller's ResultCallback. The two POST calls send their single input as a text/plain field; the
 * two GETs send nothing beyond the URL. No method returns the request handle, so callers cannot
 * cancel these requests through this object.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object AcupointApi {
    /**
     * categoryID goes out under the field name channel, not under its own name.
     */
    fun loadAcupointList(categoryID: String, callback: ApiClient.ResultCallback) {
        // The dialog is shown before the request is queued; when there is no current activity,
        // null is handed to the dialog manager.
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.health-api.example/xsd/api/acupoint/mobctgetacupointlist.jspx",
            fields = mapOf(
                "channel" to categoryID.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )
            ),
            callback = callback
        )
    }

    fun loadAcupointChannels(callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.health-api.example/xsd/api/acupoint/mobctgetacupointchannellist.jspx",
            callback = callback
        )
    }

    fun loadAcupointPictures(callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.health-api.example/xsd/api/acupoint/mobctgetacupointpicturelist.jspx",
            callback = callback
        )
    }

    /**
     * The query is sent unchanged as the search field, so an empty query goes out as an empty
     * field.
     */
    fun searchAcupoints(query: String, callback: ApiClient.ResultCallback) {
        DialogManager.instance.showLoadingDialog(currentCompatActivity())
        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.health-api.example/xsd/api/acupoint/mobctsearchacupointlist.jspx",
            fields = mapOf("search" to query.toRequestBody("text/plain".toMediaTypeOrNull())),
            callback = callback
        )
    }

    // Fails if the current activity is not an AppCompatActivity
    private fun currentCompatActivity(): AppCompatActivity? =
        if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null
}
