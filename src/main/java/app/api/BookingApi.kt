/*
 * Builds and sends the booking and questionnaire requests to fixed endpoints on one server. Every
 * method takes the same path: it asks DialogManager for a loading dialog over App.currentActivity,
 * packs the stored token and its arguments into a fresh map of plain-text bodies, then hands POST,
 * the URL, the map and the caller's callback to ApiClient.sendRequest. Nothing is returned or kept
 * between calls; results reach the caller only through the callback.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Stateless singleton; each method reads the token from App.spUtil at call time, so a token saved
 * later is used by the next request.
 */
object BookingApi {

    fun getBookingItem(callback: ApiClient.ResultCallback) {
        // The current activity is passed only when one is set, and then it must be an
        // AppCompatActivity, since the cast throws ClassCastException otherwise. The same guard
        // opens every method here.
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        // The keys become the part names ApiClient sends; @JvmSuppressWildcards keeps the value
        // type as plain RequestBody rather than a wildcard when the signature is seen from Java,
        // which code reading generic signatures can depend on.
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        // Each value is wrapped as a text/plain body; "text/plain" parses, so the media type is
        // not null.
        parameters["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/booking/mobgetbookingitem.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }

    fun getBookings(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        parameters["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        // The search part is sent on every call with fixed content, so callers cannot pass a
        // filter through this method.
        parameters["search"] = "".toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/booking/mobgetbooking.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }

    /**
     * area goes out under the key pavilionID and date under bookingDate, the same keys saveBooking
     * uses for its area and date.
     */
    fun getBookingItemDateTimes(itemID: String, area: String, date: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        parameters["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["itemID"] = itemID.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["pavilionID"] = area.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["bookingDate"] = date.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/booking/mobgetbookingitemdatetime.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }

    /**
     * Takes the same arguments as getBookingItemDateTimes and sends them the same way, except that
     * date goes out under showDate instead of bookingDate and the URL differs; swapping the two
     * calls would send the date under the other key.
     */
    fun getBookingItemDates(itemID: String, area: String, date: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        parameters["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["itemID"] = itemID.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["pavilionID"] = area.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["showDate"] = date.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/booking/mobgetbookingitemdate.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }

    /**
     * Sends only the token and itemID, under the same itemID key the date and time requests use.
     */
    fun getPavilions(itemID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        parameters["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["itemID"] = itemID.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/booking/mobgetpavilion.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }

    /**
     * userID is sent under friendUserID, the key saveTizhiResult also uses, so both calls name the
     * user the same way.
     */
    fun getTizhiQuestions(userID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        parameters["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["friendUserID"] = userID.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/tizhi/gettizhi28questionlist.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }

    /**
     * result is sent exactly as given, with no formatting or checks here; its content is whatever
     * the caller builds.
     */
    fun saveTizhiResult(friendUserID: String, result: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        parameters["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["friendUserID"] = friendUserID.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["result"] = result.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/tizhi/savetizhi28result.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }

    /**
     * userID goes out as bookUserID, areaID as pavilionID and time as bookingDateTime, alongside
     * the token; no argument is checked before sending.
     */
    fun saveBooking(
            userID: String,
            itemID: String,
            areaID: String,
            date: String,
            time: String,
            callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity else null)
        val parameters = mutableMapOf<String, @JvmSuppressWildcards okhttp3.RequestBody>()
        parameters["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["bookUserID"] = userID.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["itemID"] = itemID.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["pavilionID"] = areaID.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["bookingDate"] = date.toRequestBody("text/plain".toMediaTypeOrNull())
        parameters["bookingDateTime"] = time.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            method = HttpMethod.POST,
            url = "https://www.service.example/xsd/api/booking/mobsavebooking.jspx",
            apiParameters = parameters,
            callback = callback
        )
    }
}
