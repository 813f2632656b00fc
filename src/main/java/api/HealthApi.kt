package api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.HttpMethod
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager

/**
 * 我的健康
 */
object HealthApi {

    /**
     * The signed-in user's health summary: profile, indicators, constitution scores, risk and
     * advice, answered under data.info. The user id is the last path segment.
     */
    fun fetchMyHealth(callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.currentActivity() as AppCompatActivity?)
        ApiClient.sendRequest(
            method = HttpMethod.GET,
            url = "https://www.service.example/aixsd/api/v5/myHealth/" + App.userInfo().userId(),
            header = mapOf("Authorization" to App.userInfo().token()),
            callback = callback
        )
    }
}
