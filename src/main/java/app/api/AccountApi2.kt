/*
 * Wraps three account endpoints as fire-and-forget calls. Each method first shows the loading
 * dialog against the current activity, then hands a GET request with its query parameters and the
 * caller's callback to ApiCallbacks.mRequest. Results reach the caller only through that callback,
 * and nothing is returned or stored here.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import app.net.ApiClient
import network.ApiCallbacks
import network.HttpMethod

object AccountApi2 {
    /**
     * Sends no parameters, not even the session token, unlike the other two methods; its callback
     * type is ApiClient.ResultCallback rather than ApiCallbacks.ResponseCallback.
     */
    fun getCustomerPhone(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.GET,
            url = "https://api.service.example/xsdApp/other/config/customerPhone",
            callback = callback
        )
    }

    fun sendCaptcha(phone: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.GET,
            url = "https://api.service.example/xsdApp/app/me/sendCaptcha",
            params = mapOf(
                "phone" to phone,
                "token" to App.userInfo().token(),
            ),
            callback = callback
        )
    }

    /**
     * Pairs with sendCaptcha: the phone and code are passed through unchanged beside the token,
     * which is read from App.userInfo() at call time.
     */
    fun changeBindingPhone(phone: String, code: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.currentActivity() != null) App.currentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.mRequest(
            HttpMethod.GET,
            url = "https://api.service.example/xsdApp/app/me/changeBindingPhone",
            params = mapOf(
                "phone" to phone,
                "code" to code,
                "token" to App.userInfo().token(),
            ),
            callback = callback
        )
    }
}
