/*
 * Fetches jingang data from three GET endpoints, each after showing the loading dialog on the
 * current activity. The tree and home requests send the stored token as Authorization. The list
 * request sends no token and instead picks a type parameter from the stored colour mode.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import network.HttpMethod

object JingangApi {
    /*
        获得金刚位层级树
     */
    fun getJingangTree(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.request(HttpMethod.GET,
            url = "https://www.health.example/api/jingang/selectJingangTree",
            headers = mapOf(
                "Authorization" to App.getPrefs().getToken()
            ), callback = callback
        )
    }

    /*
        获得金刚位列表
     */
    fun getJingangList(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )

        // When COLOR_MODE has never been stored, the default "ORANGE" applies, so a fresh install
        // asks for the orange list.
        val colorMode = App.getPrefs().getString("COLOR_MODE","ORANGE")
        var type :String? = null
        // The match is exact. Any other stored value, including lowercase "orange", leaves type
        // null, and the elvis below then sends "green".
        if (colorMode == "ORANGE") {
            type = "orange"
        }

        // This list endpoint lives under a different path from the other two and is requested
        // without an Authorization header.
        ApiCallbacks.request(HttpMethod.GET,
            url = "https://www.health.example/portal/api/home/selectJigangList_new.jspx",
            params = mapOf(
                "type" to (type ?: "green")
            ), callback = callback
        )
    }

    /*
        获得首页金刚位
     */
    fun getHomeJingang(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(
            if (App.getCurrentActivity() != null) App.getCurrentActivity() as AppCompatActivity else null
        )
        ApiCallbacks.request(HttpMethod.GET,
            url = "https://www.health.example/api/jingang/selectHomeJingang",
            headers = mapOf(
                "Authorization" to App.getPrefs().getToken()
            ), callback = callback
        )
    }
}
