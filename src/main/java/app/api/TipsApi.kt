/*
 * Requests today's tips for the stored user, after showing the loading dialog. It returns whatever
 * Call handle ApiCallbacks.request gives back, and that handle may be null.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import app.net.ApiClient
import network.ApiCallbacks
import network.HttpMethod
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Date

object TipsApi {
    /**
     * 获取小贴士
     */
    fun getTips(callback: ApiClient.ResultCallback): Call<*>? {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        // Uses the device's default time zone and locale, so "Days" is the local calendar date as
        // eight digits: year, then month, then day.
        val sdf = SimpleDateFormat("yyyyMMdd")
        val date = Date()
        val timeStr = sdf.format(date)
        // The user is identified by the userSysId query parameter rather than by an Authorization
        // header.
        val params = mapOf(
            "userSysId" to App.getPrefs().getUserId(),
            "Days" to timeStr
        )
        return ApiCallbacks.request(
            HttpMethod.GET,
            url = "https://www.health.example/api/tips", params = params, callback = callback
        )
    }
}
