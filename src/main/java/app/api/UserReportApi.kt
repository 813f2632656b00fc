/*
 * Reports a user, and fetches a user's report history. reportUser shows the loading dialog and
 * GETs with the reported id. getUserReportList shows no dialog, POSTs multipart fields with string
 * values, and reads the token from App.spUtil rather than App.getPrefs.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import app.net.ApiClient
import network.ApiCallbacks
import network.HttpMethod

object UserReportApi {

    /**
     * Sends no Authorization header. The reported user's id is sent as friendUserID.
     */
    fun reportUser(userID:String,callback: ApiCallbacks.ResponseCallback){
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.request(HttpMethod.GET,
            url = "https://www.health.example/api/other/userReport",
            params = mapOf(
                "friendUserID" to userID),
            callback = callback)
    }

    /** The user's report history (data.list); a legacy multipart request. */
    fun getUserReportList(userID: String, callback: ApiClient.ResultCallback) {
        // The part values here are plain strings, with "from" fixed to "android". The token sits
        // among the form fields rather than in a header.
        ApiCallbacks.request(HttpMethod.POST,
            url = "https://www.health.example/xsd/api/userreport/getuserreportlist.jspx",
            partMap = mapOf("token" to App.spUtil.getToken(), "friendUserID" to userID, "from" to "android"),
            callback = callback)
    }
}
