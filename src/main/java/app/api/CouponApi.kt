/*
 * Requests the coupon list of one type with a GET. It calls the shared loading dialog first, then
 * hands the request and the caller's callback to ApiClient.sendRequest.
 */
package app.api

import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import androidx.appcompat.app.AppCompatActivity

/**
 * 优惠券api
 */
object CouponApi {
    fun getCouponList(typeDesc: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(if (App.currentActivity != null) App.currentActivity as AppCompatActivity? else null)

        val method: HttpMethod = HttpMethod.GET
        val params: MutableMap<String, String?> = HashMap()
        // The stored token is sent twice: here as the token parameter and below as the
        // Authorization header. typeDesc goes through unchanged as type.
        params["token"] = App.spUtil.getToken()
        params["type"] = typeDesc

        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        ApiClient.sendRequest(
            method,
            null,
            "https://api.health.example/app/activity/coupon/list",
            params,
            headers,
            null,
            null,
            null,
            null,
            callback
        )
    }
}
